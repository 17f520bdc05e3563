/*
 * Defines the singleton T_CONFIG table, with insert, delete, update and query-all statements, two
 * unique keys and a ConfDataLogger attached when it is built.
 */
package com.huawei.corona.core.datamodel.tables.config;

import com.huawei.corona.core.config.db.TableTrait;
import com.huawei.corona.core.config.db.impl.AbstractTable;
import com.huawei.corona.core.config.db.impl.SgpIBatisDao;
import com.huawei.corona.core.datamodel.TableLoadPriorities;

public final class ConfTable extends AbstractTable<ConfRecord>
{
    @Override
    protected boolean refreshDataListeners(boolean incremental)
    {
        // Answers true for both incremental and full refreshes without calling the superclass
        // version.
        return true;
    }
    
    public static final TableTrait TABLE_TRAIT = new TableTrait("T_CONFIG",
            TableLoadPriorities.CORONA);
    
    private static final String[][] UNIQUEKEYS = new String[][] {
            new String[] {"innerIndex"}, new String[] {"configName", "nodeType", "nodeId"}};
    
    /**
     * Declared after TABLE_TRAIT so the constructor passes a set trait rather than null.
     */
    private static ConfTable instance = new ConfTable();
    
    private ConfTable()
    {
        super(new SgpIBatisDao("ConfInsertSQL",
                "ConfDeleteSQL",
                "ConfUpdateSQL",
                "ConfQueryAllSQL"), TABLE_TRAIT);
        
        addDataListener(new ConfDataLogger());
    }
    
    public static ConfTable getInstance()
    {
        return instance;
    }
    
    @Override
    protected String[][] getUniqueIndexFieldNames()
    {
        return UNIQUEKEYS;
    }
}
