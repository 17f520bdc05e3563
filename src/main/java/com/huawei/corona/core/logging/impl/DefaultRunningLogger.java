/*
 * Writes running-log records of the form level|name|staticInfo|message, where message is the
 * template with its %s placeholders replaced by the variables. error, info and warn check the
 * underlying level first and then fill the cleared buffer. The suppressible variants share one
 * static SuppresionCache: suppressibleError and suppressibleWarn log only when the cache's
 * suppress call returns true, and suppressibleInfo writes a recovery record with the failure count
 * and then clears the key.
 */
package com.huawei.corona.core.logging.impl;

import com.huawei.corona.core.logging.IRunningLogger;
import com.huawei.corona.core.logging.LogType;
import com.huawei.corona.core.logging.util.SuppresionCache;
import com.huawei.corona.core.logging.util.TemplateHelper;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;

public class DefaultRunningLogger extends AbstractLogger implements IRunningLogger
{
	/**
	 * Static, so the suppression state for a key is shared by every running logger instance,
	 * whatever its name.
	 */
	private static final SuppresionCache SUPPRESION_CACHE = new SuppresionCache();

	private static final String VARIABLE_PATTERN = "%s";

	protected DefaultRunningLogger(String name)
	{
		super("RUN", name); //$NON-NLS-1$
	}

	@Override
	public String getType()
	{
		return LogType.RUNNING.name();
	}

	@Override
	public void error(String staticInfo, String messageTemplate, Object... variables)
	{
		if (!this.getLogger().isErrorEnabled()) return;

		StringBuilder buffer = getClearBuffer();
		buildLogRecord(buffer, LogLevel.ERROR, staticInfo, messageTemplate, variables);
		this.getLogger().error(buffer.toString());
	}

	@Override
	public void info(String staticInfo, String messageTemplate, Object... variables)
	{
		if (!this.getLogger().isInfoEnabled()) return;

		StringBuilder buffer = getClearBuffer();
		buildLogRecord(buffer, LogLevel.INFO, staticInfo, messageTemplate, variables);
		this.getLogger().info(buffer.toString());
	}

	@Override
	public void suppressibleError(String suppresionKey, String staticInfo,
		String messageTemplate, Object... variables)
	{
		// A blank key skips the cache and logs unconditionally; a non-blank key logs only when
		// suppress returns true.
		if (StringUtils.isBlank(suppresionKey)) ;

		else if (!SUPPRESION_CACHE.suppress(suppresionKey)) return;

		this.error(staticInfo, messageTemplate, variables);
	}

	@Override
	public void suppressibleInfo(String suppresionKey, String staticInfo,
		String messageTemplate, Object... variables)
	{
		// The recovery record is written only for a non-blank key that is currently suppressed.
		// Writing it clears the suppression; with info disabled the suppression is still cleared.
		if (StringUtils.isBlank(suppresionKey)) return;

		else if (!SUPPRESION_CACHE.isSuppressed(suppresionKey)) return;

		else if (!this.getLogger().isInfoEnabled())
		{
			SUPPRESION_CACHE.desuppress(suppresionKey);
			return;
		}

		StringBuilder buffer = getClearBuffer();
		buildLogRecord(buffer, LogLevel.INFO, staticInfo, messageTemplate, variables);

		// Strips the line separator that buildLogRecord added, so ",failedTimes=N" lands on the
		// same line; the separator is then added back.
		buffer.delete(buffer.toString().length() - SystemUtils.LINE_SEPARATOR.length(),
			buffer.toString().length());
		buffer.append(",failedTimes=").append(
			SUPPRESION_CACHE.getSuppresionTimes(suppresionKey)).append(
			SystemUtils.LINE_SEPARATOR);

		// The count is read above, before desuppress clears the key.
		SUPPRESION_CACHE.desuppress(suppresionKey);

		this.getLogger().info(buffer.toString());
	}

	@Override
	public void suppressibleWarn(String suppresionKey, String staticInfo,
		String messageTemplate, Object... variables)
	{
		if (StringUtils.isBlank(suppresionKey)) ;

		else if (!SUPPRESION_CACHE.suppress(suppresionKey)) return;

		this.warn(staticInfo, messageTemplate, variables);
	}

	@Override
	public void warn(String staticInfo, String messageTemplate, Object... variables)
	{
		if (!this.getLogger().isWarnEnabled()) return;

		StringBuilder buffer = getClearBuffer();
		buildLogRecord(buffer, LogLevel.WARN, staticInfo, messageTemplate, variables);
		this.getLogger().warn(buffer.toString());
	}

	private void buildLogRecord(StringBuilder buffer, String level, String staticInfo,
		String messageTemplate, Object... variables)
	{
		buffer.append(level).append("|").append(getName())
			.append("|");
		buffer.append(staticInfo).append("|");

		// With no variables the template is written verbatim, so a literal %s survives; otherwise
		// TemplateHelper substitutes the %s placeholders.
		if (variables.length == 0) buffer.append(messageTemplate);

		else buffer.append(TemplateHelper.getInstance().replaceVariables(
			messageTemplate, VARIABLE_PATTERN, variables));

		buffer.append(SystemUtils.LINE_SEPARATOR);
	}
}
