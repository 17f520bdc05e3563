/*
 * Registry mapping each table's OID to the table, backed by a ConcurrentHashMap so registration
 * and lookup may run on different threads.
 */
package com.huawei.corona.core.oam.kpi.impl;

import com.huawei.corona.core.oam.kpi.IKpiTable;
import com.huawei.corona.core.oam.kpi.KpiManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultKpiManager extends KpiManager {
    private final Map<String, IKpiTable> tables = new ConcurrentHashMap<String, IKpiTable>();

    @Override
    public void register(IKpiTable table) {
        if (table != null) {
            // A later table with the same OID replaces the earlier one; a null OID makes
            // ConcurrentHashMap throw NullPointerException.
            this.tables.put(table.getOid(), table);
        }
    }

    @Override
    public IKpiTable getKpiTable(String oid) {
        return this.tables.get(oid);
    }
}
