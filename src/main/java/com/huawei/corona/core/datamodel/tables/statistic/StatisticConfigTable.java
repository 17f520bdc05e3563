/*
 * Singleton table of statistic settings, loaded only through its query-all statement; the insert,
 * delete and update statement names are empty. Each record is unique by innerIndex alone.
 */
package com.huawei.corona.core.datamodel.tables.statistic;

import com.huawei.corona.core.config.db.TableTrait;
import com.huawei.corona.core.config.db.impl.AbstractTable;
import com.huawei.corona.core.config.db.impl.SgpIBatisDao;
import com.huawei.corona.core.datamodel.TableLoadPriorities;

public final class StatisticConfigTable
    extends AbstractTable<StatisticConfigRecord>
{
    public static final TableTrait TABLE_TRAIT = new TableTrait("T_STATISTICCONFIG",
        TableLoadPriorities.CORONA);

    private static final String[][] UNIQUEKEYS = {{"innerIndex"}};

    /**
     * Created once when the class is initialized; getInstance returns this same object.
     */
    private static final StatisticConfigTable INSTANCE = new StatisticConfigTable();

    private StatisticConfigTable()
    {
        super(new SgpIBatisDao("", "", "", "StatisticConfigQueryAllSQL"), TABLE_TRAIT);
    }

    public static StatisticConfigTable getInstance()
    {
        return INSTANCE;
    }

    @Override
    protected String[][] getUniqueIndexFieldNames()
    {
        return UNIQUEKEYS;
    }
}
