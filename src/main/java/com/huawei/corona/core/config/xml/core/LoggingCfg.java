/*
 * Holds the logger entries of a logging configuration, bound by JAXB through a loggers wrapper
 * element, and answers lookups by type through a lazily built map. setLoggers and merge both drop
 * that map, so the next getLogger call rebuilds it from the current list.
 */
package com.huawei.corona.core.config.xml.core;

import static com.huawei.corona.core.config.xml.core.SchemaConst.*;

import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.GeneralComparator;
import com.huawei.corona.core.util.IMergeable;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@SuppressWarnings("javadoc")
public final class LoggingCfg implements IMergeable<LoggingCfg> {

	/**
	 * Lookup of loggers by type, built on the first getLogger call after the list changes. Being
	 * transient, it is left out of Java serialization.
	 */
	private transient Map<String, LoggerCfg> cache;

	/**
	 * Handed to CollectionUtils.addAll when merging; it is built with the property name "type".
	 */
	private static final Comparator<LoggerCfg> LOGGER_COMPARATOR = new GeneralComparator<LoggerCfg>("type");

	private List<LoggerCfg> loggers;

	@XmlElementWrapper(name = ELEMENT_LOGGERS, namespace = NAMESPACE)
	@XmlElement(name = ELEMENT_LOGGER, namespace = NAMESPACE)
	public List<LoggerCfg> getLoggers() {
		return loggers;
	}

	public void setLoggers(List<LoggerCfg> loggers) {
		this.loggers = loggers;
		this.cache = null;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

	@Override
	public void merge(LoggingCfg other) {
		if (other == null) {
			return;
		}
		// Dropping the cache here makes the next getLogger call rebuild it from the merged list.
		this.loggers = CollectionUtils.addAll(this.loggers, other.loggers, LOGGER_COMPARATOR);
		this.cache = null;
	}

	public LoggerCfg getLogger(String type) {
		if (this.cache == null) {
			this.cache = initCache();
		}

		return this.cache.get(type);
	}

	/**
	 * Builds a type-to-logger map; with a null list the map is empty, so getLogger returns null.
	 * When two loggers share a type, the later one wins: for types x and x, the map keeps the
	 * second.
	 */
	private Map<String, LoggerCfg> initCache() {
		Map<String, LoggerCfg> temp = new HashMap<String, LoggerCfg>();
		if (this.loggers != null) {
			for (LoggerCfg logger : this.loggers) {
				temp.put(logger.getType(), logger);
			}
		}

		return temp;
	}

}
