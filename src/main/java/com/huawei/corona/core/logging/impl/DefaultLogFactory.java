/*
 * Creates loggers by type: LogType.forType maps the type string to an enum, the four known kinds
 * get their dedicated logger classes, and any other kind falls back to DefaultLogger carrying the
 * raw type string. init delegates to the SGPLogFactory singleton.
 */
package com.huawei.corona.core.logging.impl;

import com.huawei.corona.core.logging.ILogger;
import com.huawei.corona.core.logging.LogFactory;
import com.huawei.corona.core.logging.LogType;

public class DefaultLogFactory extends LogFactory
{
	protected DefaultLogFactory()
	{
		// 创建对象
	}

	@Override
	public ILogger createLogger(String type, String name)
	{
		LogType enumType = LogType.forType(type);

		switch (enumType)
		{
			case DEBUG:
				return new DefaultDebugLogger(name);

			case RUNNING:
				return new DefaultRunningLogger(name);

			case INTERFACE:
				return new DefaultInterfaceLogger(name);

			case SECURITY:
				return new DefaultSecurityLogger(name);

			default:
				return new DefaultLogger(type, name);
		}
	}

	@Override
	protected void init()
	{
		SGPLogFactory.getInstance().init();
	}
}
