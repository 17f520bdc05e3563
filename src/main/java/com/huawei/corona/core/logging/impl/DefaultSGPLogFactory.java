/*
 * Default SGPLogFactory implementation, loaded by name in SGPLogFactory.createInstance, that gets
 * its loggers directly from SGPLogManager.
 */
package com.huawei.corona.core.logging.impl;

import com.huawei.sgp.log.SGPLog;
import com.huawei.sgp.log.SGPLogManager;

class DefaultSGPLogFactory extends SGPLogFactory
{

	@Override
	public SGPLog newSGPLogger(String type)
	{
		// Passes an empty Class array as the second argument.
		return SGPLogManager.getLog(type, new Class<?>[0]);
	}

	@Override
	protected SGPLog newSGPLogger(String primaryType, String secondaryType, String path)
	{
		return SGPLogManager.getLog(primaryType, secondaryType, path);
	}
}
