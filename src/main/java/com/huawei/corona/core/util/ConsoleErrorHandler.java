/*
 * Writes errors to SystemOutput.getError. Each handle call prints the current date, then the stack
 * trace or the messages, then a dashed separator line, so each report forms one delimited block.
 */
package com.huawei.corona.core.util;

import java.util.Date;

/**
 * Console bound implementation for {@link IErrorHandler},simply print the 
 * exception message to console.
 * 
 *
 */
public class ConsoleErrorHandler implements IErrorHandler
{
    private static final String SEPARATOR = "--------------------------------------------------------------------------------";
    
    @Override
    public void handle(Exception exception)
    {
        SystemOutput.getError().println(new Date());
        exception.printStackTrace(SystemOutput.getError());
        SystemOutput.getError().println(SEPARATOR);
    }
    
    @Override
    public void handle(Throwable throwable)
    {
        SystemOutput.getError().println(new Date());
        throwable.printStackTrace(SystemOutput.getError());
        SystemOutput.getError().println(SEPARATOR);
    }

    @Override
    public void handle(String... messages)
    {
        SystemOutput.getError().println(new Date());
        
        // Messages are printed on one line, each followed by a space and with no newline of their
        // own, so the separator follows the last message on that same line. A null message prints
        // as "null".
        for(String message : messages)
        {
            SystemOutput.getError().print(message);
            SystemOutput.getError().print(" ");
        }
        
        SystemOutput.getError().println(SEPARATOR);
    }
}
