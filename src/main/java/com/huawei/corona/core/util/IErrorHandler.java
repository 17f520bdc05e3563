package com.huawei.corona.core.util;

/**
 * When you need to handle all kinds of Exceptions or Throwables,we are here to help.
 * You just consturct an error handler which implements this interface and pass in the
 * error information from try-catch expression(no matter exception or throwable,you
 * could just pass them directly),and the correspond callback will be executed for you.
 * 
 *
 */
public interface IErrorHandler
{
    /**
     * Overload resolution chooses this method for any argument whose static type is Exception.
     */
    void handle(Exception exception);
    
    void handle(Throwable throwable);
    
    void handle(String... messages);
}
