package com.huawei.corona.core.logging.impl;

import com.huawei.corona.core.logging.ILogger;

/**
 * The logger DefaultLogFactory creates for a type it does not support. It only keeps the type and
 * name it was created with.
 */
public class DefaultLogger implements ILogger
{
	private final String type;

	private final String name;

	/**
	 * The type is kept as passed, not upper-cased and not replaced by a LogType name.
	 */
	protected DefaultLogger(String type, String name)
	{
		this.type = type;
		this.name = name;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public String getType()
	{
		return type;
	}
}
