/*
 * Builds rows holding only the id cell, because createKpiCells returns a shared empty array;
 * subclasses override createKpiCells to add data columns after the id.
 */
package com.huawei.corona.core.oam.kpi.impl;

import com.huawei.corona.core.oam.kpi.IKpiCell;
import com.huawei.corona.core.oam.kpi.IKpiRow;
import com.huawei.corona.core.oam.kpi.KpiRowFactory;

public class DefaultKpiRowFactory extends KpiRowFactory {
    protected static final IKpiCell[] EMPTY_KPI_CELL_ARRAY = new IKpiCell[0];

    @Override
    public IKpiRow createKpiRow(String id) {
        return new DefaultKpiRow(id, createKpiCells());
    }

    protected IKpiCell[] createKpiCells() {
        return EMPTY_KPI_CELL_ARRAY;
    }
}
