/*
 * Holds two static error handlers, a general one and a startup one, and both do nothing until init
 * or setErrorHandler replaces them. init reads each choice from RuntimeProperties under this
 * class's name plus ".errorHandler" or ".startupErrorHandler", defaulting to CONSOLE and DUMMY.
 * CoronaObjectUtils reports field-write failures through getErrorHandler.
 */
package com.huawei.corona.core.util;

import java.util.Locale;

public abstract class ErrorUtils
{
    private static IErrorHandler errorHandler = new DummyErrorHandler();
    
    private static IErrorHandler startupErrorHandler = new DummyErrorHandler();
    
    public static IErrorHandler getErrorHandler()
    {
        return errorHandler;
    }
    
    public static IErrorHandler getStartupErrorHandler()
    {
        return startupErrorHandler;
    }
    
    public static void setErrorHandler(IErrorHandler errorHandler)
    {
        // A null argument is ignored and the current handler stays.
        if(null != errorHandler)
        {
            ErrorUtils.errorHandler = errorHandler;
        }
    }
    
    /**
     * This function is used to set {@link ErrorUtils#errorHandler} if any property is found
     */
    public static void init()
    {
        // Calling init after setErrorHandler replaces the handler set there.
        errorHandler = initErrorHandler(ErrorUtils.class.getName() + ".errorHandler",
                ErrorHandlerType.CONSOLE.getHandler());
        startupErrorHandler = initErrorHandler(ErrorUtils.class.getName() + ".startupErrorHandler",
                ErrorHandlerType.DUMMY.getHandler());
    }
    
    /**
     * Initialize {@link IErrorHandler} by reading the passed in argName
     */
    private static IErrorHandler initErrorHandler(String argName, IErrorHandler defaultHandler)
    {
        String type = RuntimeProperties.getProperty(argName);
        if (null == type)
        {
            return defaultHandler;
        }
        
        try
        {
            // Locale.US keeps upper-casing the same under any default locale. For example,
            // "console" becomes "CONSOLE" and selects ConsoleErrorHandler, while an unknown name
            // makes valueOf throw, which is caught below, so the default is returned.
            type = type.toUpperCase(Locale.US);
            ErrorHandlerType handler = ErrorHandlerType.valueOf(type);
            return handler.getHandler();
        }
        catch (Exception e)
        {
            return defaultHandler;
        }
    }
}
