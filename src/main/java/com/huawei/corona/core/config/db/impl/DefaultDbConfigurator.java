/*
 * Front end for configuration tables. It loads the table registry once per instance and answers
 * table lookups from it. For names the registry lacks, it falls back to a placeholder table kept
 * per thread. init runs the registry's init and passes any exception to the shared error handler.
 * load refreshes either one table or every table and logs the total time.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.collection.LruMap;
import com.huawei.corona.core.config.db.IDbConfigurator;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.config.db.ITableRegistry;
import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.IRunningLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.util.ErrorUtils;

import java.util.Collection;
import java.util.Map;

public class DefaultDbConfigurator implements IDbConfigurator
{
    private static final IRunningLogger RUNNING = LogManager.getRunningLogger("DBService");
    private static final IDebugLogger DEBUG = LogManager.getDebugLogger("DBService");

    private static final String BEGIN_DBINIT = "Data service initializtion starting...";
    private static final String END_DBINIT = "Data service initializtion has been finished, loading database cost %s ms";

    /**
     * Per-thread map of placeholder tables, an LruMap built with 100. Each thread reuses its own
     * placeholder for a name, and no map is shared between threads.
     */
    private static final ThreadLocal<Map<String, ITable<?>>> DUMMY_TABLES = new ThreadLocal<Map<String, ITable<?>>>()
    {
        protected Map<String, ITable<?>> initialValue()
        {
            return new LruMap<String, ITable<?>>(100);
        }
    };

    private final ITableRegistry registry;

    protected DefaultDbConfigurator()
    {
        super();

        // Built in the constructor, so DbConfigFacade's eager static instance loads the registry
        // while that class initializes.
        registry = initTableRegistry();
    }

    /**
     * Never returns null: a name missing from the registry, null included, yields a
     * DummyTableMock.
     */
    public <T extends IRecord<T>> ITable<T> getTable(String tableName)
    {
        ITable<T> table = getRegistry().getTable(tableName);
        if (table == null)
        {
            return getDummyTable(tableName);
        }

        return table;
    }

    private <T extends IRecord<T>> ITable<T> getDummyTable(String tableName)
    {
        // String.valueOf maps a null name to the key "null", so every null lookup on a thread
        // shares one placeholder.
        String name = String.valueOf(tableName);
        ITable<?> table = DUMMY_TABLES.get().get(name);
        if (table == null)
        {
            // The check-then-put runs on this thread's own map, so no other thread can interleave
            // between them.
            table = new DummyTableMock<T>(name);
            DUMMY_TABLES.get().put(name, table);
        }

        // Unchecked cast: the cached placeholder was made for whatever T the first caller on this
        // thread asked for.
        return (ITable<T>) table;
    }

    @Override
    public Collection<ITable<? extends IRecord<?>>> getTables()
    {
        return getRegistry().getTables();
    }

    @Override
    public void init()
    {
        try
        {
            doInit();
        }
        catch (Exception e)
        {
            ErrorUtils.getErrorHandler().handle(e);
        }
    }

    protected void doInit()
    {
        getRegistry().init();
    }

    @Override
    public void load(String tableName)
    {
        // An unknown name gets the placeholder from getDummyTable, so that placeholder is what
        // gets refreshed.
        ITable<?> table = getTable(tableName);
        if (table != null)
        {
            table.refresh();
        }
    }

    @Override
    public void load()
    {
        RUNNING.info("Initial", BEGIN_DBINIT);

        long time = System.currentTimeMillis();
        Collection<ITable<? extends IRecord<?>>> tables = getRegistry().getTables();
        // A failing table is logged and skipped, so one bad table does not stop the rest from
        // loading.
        for (ITable<? extends IRecord<?>> table : tables)
        {
            try
            {
                table.refresh(false);
            }
            catch (Exception e)
            {
                DEBUG.error(DebugType.DFT_OPER_COMMON, AbstractTable.class.getName(), "", e);
            }
        }

        // Elapsed wall-clock milliseconds, passed as the argument for the %s in END_DBINIT.
        time = System.currentTimeMillis() - time;
        RUNNING.info("Initial", END_DBINIT, time);
    }

    protected final ITableRegistry getRegistry()
    {
        return registry;
    }

    private ITableRegistry initTableRegistry()
    {
        // Loads a singleton for the ITableRegistry name, naming the class DefaultTableRegistry in
        // the impl subpackage of the interface's package.
        ISingletonLoader<ITableRegistry> loader = new FastSingletonLoader<ITableRegistry>(ITableRegistry.class.getName(), ITableRegistry.class.getPackage().getName() + ".impl.DefaultTableRegistry");
        return loader.load();
    }
}
