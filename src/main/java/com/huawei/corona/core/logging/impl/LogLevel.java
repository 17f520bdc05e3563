/*
 * Level words written at the head of running, security and interface records; info is written as
 * "information" and warn as "warning".
 */
package com.huawei.corona.core.logging.impl;

final class LogLevel
{
	public static final String DEBUG = "debug";

	public static final String INFO = "information";

	public static final String WARN = "warning";

	public static final String ERROR = "error";

	private LogLevel()
	{
		super();
	}
}
