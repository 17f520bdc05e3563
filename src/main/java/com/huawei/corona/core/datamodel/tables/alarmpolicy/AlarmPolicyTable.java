/*
 * Declares the alarm policy table under the name T_ALARMPOLICY with CORONA load priority and
 * exposes one shared instance created when the class loads.
 */
package com.huawei.corona.core.datamodel.tables.alarmpolicy;

import com.huawei.corona.core.config.db.TableTrait;
import com.huawei.corona.core.config.db.impl.AbstractTable;
import com.huawei.corona.core.config.db.impl.SgpIBatisDao;
import com.huawei.corona.core.datamodel.TableLoadPriorities;

public final class AlarmPolicyTable extends AbstractTable<AlarmPolicyRecord>
{
    public static final TableTrait TABLE_TRAIT = new TableTrait("T_ALARMPOLICY",
            TableLoadPriorities.CORONA);
    
    private static AlarmPolicyTable instance = new AlarmPolicyTable();
    
    public AlarmPolicyTable()
    {
        super(new SgpIBatisDao("", "", "", "AlarmPolicyQueryAllSQL"), TABLE_TRAIT);
    }
    
    @Override
    protected String[][] getUniqueIndexFieldNames()
    {
        // A single unique index over three fields, so one alarm id may appear once for each node
        // type and node id pair.
        return new String[][] {new String[] {"alarmId", "nodeType", "nodeId"}};
    }
    
    public static AlarmPolicyTable getInstance()
    {
        return instance;
    }
}
