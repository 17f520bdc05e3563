/*
 * Reports exceptions, throwables and plain messages through the static "Corona" debug logger under
 * DFT_RES_COMMON, tagged with this class's name. The Exception overload routes through the
 * Throwable path, which passes the throwable together with its message as the variable.
 */
package com.huawei.corona.core.logging.impl;

import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.util.IErrorHandler;

public class LogErrorHandler implements IErrorHandler {
    private static final IDebugLogger DEBUG_LOGGER = LogManager
            .getDebugLogger("Corona");

    @Override
    public void handle(Exception exception) {
        log(exception);
    }

    @Override
    public void handle(Throwable throwable) {
        log(throwable);
    }

    private void log(Throwable throwable) {
        DEBUG_LOGGER.error(DebugType.DFT_RES_COMMON, LogErrorHandler.class.getName(), "",
                throwable, throwable.getMessage());
    }

    @Override
    public void handle(String... messages) {
        // The messages are passed as the variable arguments, with no throwable.
        DEBUG_LOGGER.error(DebugType.DFT_RES_COMMON, LogErrorHandler.class.getName(), "",
                messages);
    }
}
