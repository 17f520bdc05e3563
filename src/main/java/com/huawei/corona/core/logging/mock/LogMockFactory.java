/*
 * Log factory whose createLogger returns a new LogMock for each call, holding the given type and
 * name and discarding every message.
 */
package com.huawei.corona.core.logging.mock;

import com.huawei.corona.core.logging.ILogger;
import com.huawei.corona.core.logging.LogFactory;

class LogMockFactory extends LogFactory {

    @Override
    public ILogger createLogger(String type, String name) {
        return new LogMock(type, name);
    }
}
