/*
 * Writes security records of the form level|name|spID|result|staticInfo|message, where result is
 * "failed" for error and "succeed" for info. Each public method checks the underlying level before
 * it builds the record.
 */
package com.huawei.corona.core.logging.impl;

import com.huawei.corona.core.logging.ISecurityLogger;
import com.huawei.corona.core.logging.LogType;
import com.huawei.corona.core.logging.util.TemplateHelper;

import org.apache.commons.lang3.SystemUtils;

public class DefaultSecurityLogger extends AbstractLogger implements ISecurityLogger
{
	private static final String VARIABLE_PATTERN = "%s";

	protected DefaultSecurityLogger(String name)
	{
		super("SECURITY", name);
	}

	@Override
	public void error(String staticInfo, String messageTemplate, String spID,
		Object... variables)
	{
		if (!this.getLogger().isErrorEnabled()) return;

		StringBuilder sb = getClearBuffer();
		buildLogRecord(LogLevel.ERROR, sb, staticInfo, spID, "failed", messageTemplate,
			variables);
		this.getLogger().error(sb.toString());
	}

	@Override
	public void info(String staticInfo, String messageTemplate, String spID,
		Object... variables)
	{
		if (!this.getLogger().isInfoEnabled()) return;

		StringBuilder sb = getClearBuffer();
		buildLogRecord(LogLevel.INFO, sb, staticInfo, spID, "succeed",
			messageTemplate, variables);
		this.getLogger().info(sb.toString());
	}

	@Override
	public String getType()
	{
		return LogType.SECURITY.name();
	}

	private void buildLogRecord(String level, StringBuilder buffer, String staticInfo,
		String spID, String result, String messageTemplate, Object... variables)
	{
		// Clears the buffer here as well, so the record starts empty whatever the buffer held.
		buffer.delete(0, buffer.length());
		buffer.append(level).append("|").append(getName())
			.append("|");
		buffer.append(spID).append("|").append(result).append(
			"|");
		buffer.append(staticInfo).append("|");

		// Unlike the running logger, substitution runs even when there are no variables, leaving
		// the outcome to TemplateHelper.
		messageTemplate = TemplateHelper.getInstance().replaceVariables(messageTemplate,
			VARIABLE_PATTERN, variables);
		buffer.append(messageTemplate);
		buffer.append(SystemUtils.LINE_SEPARATOR);
	}
}
