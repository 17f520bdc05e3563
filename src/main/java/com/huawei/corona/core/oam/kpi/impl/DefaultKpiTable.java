/*
 * A KPI table named by an OID that keeps its rows in a ConcurrentSkipListMap keyed by row id, so
 * rows stay sorted and can be registered, updated and queried from different threads. update
 * routes KpiData to the named row and ignores unknown ids, query gathers every row's values into a
 * matrix, and reset clears each row.
 */
package com.huawei.corona.core.oam.kpi.impl;

import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.corona.core.oam.kpi.IKpiRow;
import com.huawei.corona.core.oam.kpi.IKpiTable;
import com.huawei.corona.core.oam.kpi.KpiData;

import java.util.SortedMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class DefaultKpiTable implements IKpiTable {
    private final String oid;
    private final SortedMap<String, IKpiRow> rows;

    public DefaultKpiTable(String oid) {
        this.oid = oid;
        this.rows = new ConcurrentSkipListMap<String, IKpiRow>();
    }

    @Override
    public String getOid() {
        return this.oid;
    }

    @Override
    public IKpiRow getRow(String rowId) {
        return this.rows.get(rowId);
    }

    @Override
    public void register(IKpiRow row) {
        // Registering a row whose id already exists replaces the old row.
        this.rows.put(row.getId(), row);
    }

    @Override
    public void update(String rowId, KpiData... data) {
        IKpiRow row = getRow(rowId);
        if (row != null) {
            row.update(data);
        }
    }

    @Override
    public TomValue[][] query() {
        // Copying the rows first fixes the count, so the matrix size matches even if rows are
        // added meanwhile; rows come out in ascending id order.
        IKpiRow[] snapshot = this.rows.values().toArray(new IKpiRow[0]);
        TomValue[][] values = new TomValue[snapshot.length][];
        int index = 0;
        for (IKpiRow row : snapshot) {
            values[index++] = row.query();
        }
        return values;
    }

    @Override
    public void reset() {
        for (IKpiRow row : this.rows.values()) {
            row.reset();
        }
    }
}
