/*
 * SGPLogFactory subclass whose two creation methods ignore their name arguments and each return a
 * fresh SGPLogMock, so loggers made through it record nothing.
 */
package com.huawei.corona.core.logging.mock;

import com.huawei.corona.core.logging.impl.SGPLogFactory;
import com.huawei.sgp.log.SGPLog;

class SGPLogMockFactory extends SGPLogFactory {

    @Override
    public SGPLog newSGPLogger(String name) {
        return new SGPLogMock();
    }

    @Override
    protected SGPLog newSGPLogger(String serviceName, String componentName, String componentInstance) {
        return new SGPLogMock();
    }

}
