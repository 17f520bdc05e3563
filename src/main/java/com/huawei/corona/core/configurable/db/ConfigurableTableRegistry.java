/*
 * Applies the XML database section to the tables the base registry already holds. doInit runs the
 * base initialization first. It then creates the configured load listeners once and attaches them
 * to every registered table. Finally it walks each table entry to set caching, build indexes,
 * declare foreign keys and relate tables. Names from the configuration are trimmed, and entries
 * naming an unknown table or class, or lacking field names, are skipped rather than aborting
 * initialization.
 */
package com.huawei.corona.core.configurable.db;

import com.huawei.corona.core.cache.ClassCacheManager;
import com.huawei.corona.core.config.db.IIndex;
import com.huawei.corona.core.config.db.ILoadListener;
import com.huawei.corona.core.config.db.INonuniqueIndex;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.config.db.IUniqueIndex;
import com.huawei.corona.core.config.db.impl.DefaultTableRegistry;
import com.huawei.corona.core.config.xml.core.ConfigurationCfg;
import com.huawei.corona.core.config.xml.core.DatabaseCfg;
import com.huawei.corona.core.config.xml.core.ForeignKeyCfg;
import com.huawei.corona.core.config.xml.core.TableCfg;
import com.huawei.corona.core.config.xml.core.TableIndexCfg;
import com.huawei.corona.core.config.xml.core.XmlConfigFacade;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.CoronaStringUtils;
import com.huawei.corona.core.util.ErrorUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class ConfigurableTableRegistry extends DefaultTableRegistry
{

    @Override
    protected void doInit()
    {
        // Must run first: every lookup below goes through getTables and getTable, so only tables
        // present after the base initialization can be configured.
        super.doInit();

        ConfigurationCfg spc = XmlConfigFacade.getInstance().getRootConfig();

        DatabaseCfg dc = spc.getDatabase();
        if (null == dc)
        {
            // Without a database section the registry keeps only what the base initialization set
            // up.
            return;
        }

        // Listener instances are created once, and the same instances are shared by every table,
        // including tables that have no entry of their own.
        Collection<ILoadListener> loadListeners = createLoadListeners(dc);
        for (ITable<?> table : this.getTables())
        {
            addLoadListeners(table, loadListeners);
        }

        List<TableCfg> tcs = dc.getTables();
        if (CollectionUtils.isEmpty(tcs))
        {
            // No table entries means only the shared load listeners are applied.
            return;
        }

        for (TableCfg tc : tcs)
        {
            String name = StringUtils.trim(tc.getName());
            ITable<?> table = this.getTable(name);
            if (null == table)
            {
                continue;
            }

            setCacheable(table, tc.getCacheable());
            addIndexes(table, tc.getIndexes());
            addForeignKeys(table, tc.getForeignKeys());
            addRelatedTables(table, tc.getRelatedTables());
        }
    }

    /**
     * Only "true" or "false", in any letter case, change the flag; null or any other value such as
     * "yes" leaves the table's current setting.
     */
    private void setCacheable(ITable<?> table, String cacheable)
    {
        if (cacheable == null)
        {
            return;
        }

        if ("true".equalsIgnoreCase(cacheable))
        {
            table.setCacheable(true);
        }

        if ("false".equalsIgnoreCase(cacheable))
        {
            table.setCacheable(false);
        }
    }

    /**
     * A listener class the global class cache cannot resolve is skipped, and one whose no-argument
     * construction fails is reported to the error handler and skipped, so the result may hold
     * fewer listeners than configured. A missing or empty list yields an immutable empty
     * collection.
     */
    @SuppressWarnings("unchecked")
    private Collection<ILoadListener> createLoadListeners(DatabaseCfg dc)
    {
        List<String> llcs = dc.getLoadListeners();
        Collection<ILoadListener> loadListeners;
        if (!CollectionUtils.isEmpty(llcs))
        {
            loadListeners = new ArrayList<>();
            for (String llc : llcs)
            {
                llc = StringUtils.trim(llc);
                Class<? extends ILoadListener> type = (Class<? extends ILoadListener>)
                    ClassCacheManager.getInstance().getGlobalClassCache().getClass(llc);
                if (null == type)
                {
                    continue;
                }

                try
                {
                    loadListeners.add(type.newInstance());
                }
                catch (Exception e)
                {
                    ErrorUtils.getErrorHandler().handle(e);
                }
            }
        }
        else
        {
            loadListeners = Collections.emptyList();
        }

        return loadListeners;
    }

    private void addLoadListeners(ITable<?> table, Collection<ILoadListener> loadListeners)
    {
        for (ILoadListener listener : loadListeners)
        {
            table.addLoadListener(listener);
        }
    }

    private void addRelatedTables(ITable<?> table, List<String> relatedTables)
    {
        if (CollectionUtils.isEmpty(relatedTables))
        {
            return;
        }

        for (String tableName : relatedTables)
        {
            // The listed table becomes the master and the configured table is related to it;
            // unknown names are skipped.
            ITable<?> master = this.getTable(StringUtils.trim(tableName));
            if (null == master)
            {
                continue;
            }

            this.relate(master, table);
        }
    }

    private void addForeignKeys(ITable<?> table, List<ForeignKeyCfg> foreignKeys)
    {
        if (CollectionUtils.isEmpty(foreignKeys))
        {
            return;
        }

        // Entries without field names, or whose referenced table is not registered, are dropped;
        // field names are trimmed before being passed to refer.
        for (ForeignKeyCfg fkc : foreignKeys)
        {
            if (ArrayUtils.isEmpty(fkc.getFieldNames()))
            {
                continue;
            }

            ITable<?> master = this.getTable(StringUtils.trim(fkc.getTableName()));
            if (null == master)
            {
                continue;
            }

            this.refer(master, table, CoronaStringUtils.trim(fkc.getFieldNames()));
        }

    }

    private <T extends IRecord<T>> void addIndexes(ITable<T> table, List<TableIndexCfg> indexes)
    {
        if (CollectionUtils.isEmpty(indexes))
        {
            return;
        }

        for (TableIndexCfg tic : indexes)
        {
            IIndex<T> index = createIndex(tic);
            if (null == index)
            {
                continue;
            }

            // An index implementing both interfaces is added only as unique because that check
            // comes first; one implementing neither is silently dropped.
            if (index instanceof IUniqueIndex)
            {
                table.addUniqueIndex((IUniqueIndex<T>)index);
            }
            else if (index instanceof INonuniqueIndex)
            {
                table.addNonuniqueIndex((INonuniqueIndex<T>)index);
            }
        }
    }

    /**
     * Returns null when the class name is missing, no field names are given, or loading or
     * construction fails, with failures sent to the error handler. The index class needs a public
     * constructor taking a String array.
     */
    @SuppressWarnings("unchecked")
    private <T extends IRecord<T>> IIndex<T> createIndex(TableIndexCfg tic)
    {
        if ((null == tic.getClassName()) || ArrayUtils.isEmpty(tic.getFieldNames()))
        {
            return null;
        }

        try
        {
            Class<?> type = Class.forName(tic.getClassName().trim());
            Constructor<?> constructor = type.getConstructor(String[].class);
            // Held as Object so newInstance passes the whole array as the single constructor
            // argument; typed as String[] it would be spread over the varargs, so two field names
            // would arrive as two arguments and fail.
            Object param = CoronaStringUtils.trim(tic.getFieldNames());
            return (IIndex<T>)constructor.newInstance(param);
        }
        catch (Exception e)
        {
            ErrorUtils.getErrorHandler().handle(e);
            return null;
        }
    }
}
