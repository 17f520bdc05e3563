/*
 * Base for the concrete loggers. It stores the logger name and an SGPLog obtained from
 * SGPLogFactory at construction, either by type alone or by type, name and log domain. Subclasses
 * build records in a StringBuilder taken from one static SafeStringBuilder shared by all
 * AbstractLogger instances, through getBuffer or getClearBuffer.
 */
package com.huawei.corona.core.logging.impl;

import com.huawei.corona.core.logging.ILogger;
import com.huawei.corona.core.util.SafeStringBuilder;
import com.huawei.sgp.log.SGPLog;

public abstract class AbstractLogger implements ILogger {
    /**
     * Static, so every logger subclass instance draws its buffer from this single holder.
     */
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();  

    private final String name;
    private final SGPLog logger;

    protected AbstractLogger(String type, String name) {
        this.name = name;
        this.logger = SGPLogFactory.getInstance().newSGPLogger(type);
    }

    protected AbstractLogger(String type, String name, String logDomain) {
        this.name = name;
        this.logger = SGPLogFactory.getInstance().newSGPLogger(type, name, logDomain);
    }

    protected SGPLog getLogger() {
        return this.logger;
    }

    protected StringBuilder getBuffer() {
        return BUFFER.getBuffer();
    }

    protected StringBuilder getClearBuffer() {
        return BUFFER.getClearBuffer();
    }

    @Override
    public String getName() {
        return this.name;
    }

}
