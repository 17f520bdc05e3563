/*
 * Process-wide single DefaultDbConfigurator, created eagerly when the class loads and reached
 * through getInstance.
 */
package com.huawei.corona.core.config.db.impl;

public final class DbConfigFacade extends DefaultDbConfigurator
{
    private static DbConfigFacade instance = new DbConfigFacade();

    private DbConfigFacade()
    {
        super();
    }

    public static DbConfigFacade getInstance()
    {
        return instance;
    }
}
