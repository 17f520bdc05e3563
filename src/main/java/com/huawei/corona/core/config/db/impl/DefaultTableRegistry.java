/*
 * Registry that discovers table classes through a concrete loader, stores each table under its
 * trait, and indexes the traits by table name. doInit adds every loaded table, and later lookups
 * go from name to trait to table. refer and relate link two tables only when both exist. The
 * name-based forms resolve names first, so an unknown name makes them return false without linking
 * anything.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.cache.IClassFilter;
import com.huawei.corona.core.cache.impl.DefaultClassFilter;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.config.db.ITableRegistry;
import com.huawei.corona.core.config.db.TableTrait;
import com.huawei.corona.core.load.concrete.FastConcreteLoader;
import com.huawei.corona.core.load.concrete.IConcreteLoader;
import com.huawei.corona.core.util.ErrorUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class DefaultTableRegistry implements ITableRegistry
{
    /**
     * Category passed to FastConcreteLoader when loading tables.
     */
    private static final String CATEGORY_NAME = "config.db.table";

    private Map<String, TableTrait> traitRepo = new HashMap<String, TableTrait>();

    /**
     * Sorted by trait, so getTables yields tables in trait order; with no comparator, TreeMap
     * needs traits that compare with each other, or put throws ClassCastException.
     */
    private SortedMap<TableTrait, ITable<? extends IRecord<?>>> tableRepo = new TreeMap<TableTrait, ITable<? extends IRecord<?>>>();

    @Override
    public <T extends IRecord<T>> ITable<T> getTable(String tableName)
    {
        // Null or unknown names yield null; DefaultDbConfigurator turns that into a placeholder
        // table.
        if (tableName == null)
        {
            return null;
        }

        TableTrait trait = traitRepo.get(tableName);
        if (trait == null)
        {
            return null;
        }

        return (ITable<T>) tableRepo.get(trait);
    }

    @Override
    public Collection<String> getTableNames()
    {
        // Live key view rather than a copy, so it reflects tables added later.
        return traitRepo.keySet();
    }

    @Override
    public Collection<ITable<? extends IRecord<?>>> getTables()
    {
        // Live values view in trait order, which DefaultDbConfigurator.load iterates.
        return tableRepo.values();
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

    @Override
    public boolean refer(ITable<?> master, ITable<?> slave, String... fieldNames)
    {
        if (master != null && slave != null)
        {
            // The slave is registered as referring to the master on the given fields, and the pair
            // is then also related, so refer implies relate.
            master.referredBy(slave, fieldNames);

            master.relatedWith(slave);

            return true;
        }

        return false;
    }

    @Override
    public boolean refer(String masterName, String slaveName, String... fieldNames)
    {
        ITable<?> master = getTable(masterName);
        ITable<?> slave = getTable(slaveName);

        return refer(master, slave, fieldNames);
    }

    @Override
    public boolean relate(ITable<?> master, ITable<?> slave)
    {
        if (master != null && slave != null)
        {
            master.relatedWith(slave);

            return true;
        }

        return false;
    }

    @Override
    public boolean relate(String masterName, String slaveName)
    {
        ITable<?> master = getTable(masterName);
        ITable<?> slave = getTable(slaveName);

        return relate(master, slave);
    }

    protected final void addTable(ITable<?> table)
    {
        // For a repeated table name, the later trait replaces the name entry; the earlier table
        // stays in tableRepo unless the two traits compare equal.
        TableTrait trait = table.getTableTrait();
        traitRepo.put(trait.getTableName(), trait);

        tableRepo.put(trait, table);
    }

    protected void doInit()
    {
        // Runs from init, whose catch hands any loading failure to the shared error handler.
        Collection<ITable<?>> tables = loadTables();
        for (ITable<?> table : tables)
        {
            addTable(table);
        }
    }

    protected IClassFilter[] getFallbackClassFilters()
    {
        // Matches ITable classes whose names follow the package prefix with one or more dotted
        // segments and end in Table, such as a class OrderTable under that prefix.
        return new IClassFilter[] { new DefaultClassFilter(ITable.class, "com\\.huawei(\\.\\w+)+Table") };
    }

    protected Collection<ITable<?>> loadTables()
    {
        // Each call makes a new handler and loader; the loader gets the category name and the
        // fallback filters.
        TableLoadHandler handler = new TableLoadHandler();

        IConcreteLoader<ITable<?>, Collection<ITable<?>>> loader = new FastConcreteLoader<ITable<?>, Collection<ITable<?>>>(CATEGORY_NAME, handler, getFallbackClassFilters());
        return loader.load();
    }
}
