/*
 * Holds a single SGPLogFactory created during class initialization by FastSingletonLoader, which
 * is given this class's name and the full name of DefaultSGPLogFactory in the same package.
 * DefaultLogFactory.init reaches it through the package-private getInstance and calls init, which
 * does nothing here but can be overridden by an implementation. Subclasses supply the two
 * newSGPLogger methods.
 */
package com.huawei.corona.core.logging.impl;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;
import com.huawei.sgp.log.SGPLog;

public abstract class SGPLogFactory
{
	private static final SGPLogFactory INSTANCE = createInstance();

	protected SGPLogFactory()
	{
	}

	private static SGPLogFactory createInstance()
	{
		//加载SGP公共组件日志实现
		ISingletonLoader<SGPLogFactory> loader = new FastSingletonLoader<SGPLogFactory>(
			SGPLogFactory.class.getName(), SGPLogFactory.class.getPackage().getName()
				+ ".DefaultSGPLogFactory");

		return loader.load();
	}

	static SGPLogFactory getInstance()
	{
		return INSTANCE;
	}

	protected void init()
	{
		// 需要进行日志初始化的通过实现该方法进行
	}

	protected abstract SGPLog newSGPLogger(String type);

	protected abstract SGPLog newSGPLogger(String primaryType, String secondaryType,
		String path);
}
