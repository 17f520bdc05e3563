/*
 * Names that ErrorUtils matches after upper-casing a property value. Each constant holds one
 * handler instance, made when the enum loads and shared by all callers; LOG is backed by a
 * DummyErrorHandler, like DUMMY.
 */
package com.huawei.corona.core.util;

/**
 * Type wrapper for {@link IErrorHandler} implementations
 * 
 *
 */
enum ErrorHandlerType
{    
    DUMMY(new DummyErrorHandler()),
    
    CONSOLE(new ConsoleErrorHandler()),
    
    LOG(new DummyErrorHandler());
    
    private final IErrorHandler handler;
    
    ErrorHandlerType(IErrorHandler handler)
    {
        this.handler = handler;
    }
    
    public IErrorHandler getHandler()
    {
        return handler;
    }
}
