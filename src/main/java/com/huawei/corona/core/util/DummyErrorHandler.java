package com.huawei.corona.core.util;

/**
 * Dummy implementation for {@link IErrorHandler},do nothing like the name.
 * 
 *
 */
class DummyErrorHandler implements IErrorHandler
{
    /**
     * ErrorUtils starts with this handler, so every call is discarded until init or
     * setErrorHandler replaces it.
     */
    @Override
    public void handle(Exception exception)
    {
        //do nothing
    }

    @Override
    public void handle(Throwable throwable)
    {
        //do nothing
    }
    
    @Override
    public void handle(String... messages)
    {
        //do nothing
    }
}
