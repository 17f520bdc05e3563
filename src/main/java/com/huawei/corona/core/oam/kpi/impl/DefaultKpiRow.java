/*
 * A KPI row held as a fixed cell array whose slot 0 is the row id wrapped in a StringCell,
 * followed by the caller's cells; updates address cells by column number, and query returns one
 * TomValue per slot in that order.
 */
package com.huawei.corona.core.oam.kpi.impl;

import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.corona.core.oam.kpi.IKpiCell;
import com.huawei.corona.core.oam.kpi.IKpiRow;
import com.huawei.corona.core.oam.kpi.KpiData;

public class DefaultKpiRow implements IKpiRow {
    private final String id;
    private final IKpiCell[] cells;

    public DefaultKpiRow(String id, IKpiCell... cells) {
        this.id = id;
        // One extra slot for the id cell: two supplied cells give a three-slot array with data
        // columns 1 and 2.
        this.cells = new IKpiCell[cells.length + 1];
        this.cells[0] = new StringCell(id);
        System.arraycopy(cells, 0, this.cells, 1, cells.length);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void update(KpiData... data) {
        for (KpiData kd : data) {
            if (kd.getColNum() < 0 || kd.getColNum() >= this.cells.length) {
                // An out-of-range column ends the loop, so every later KpiData entry in the same
                // call is skipped as well.
                break;
            }

            IKpiCell cell = this.cells[kd.getColNum()];
            if (null != cell) {
                cell.update(kd.getValue());
            }
        }
    }

    @Override
    public TomValue[] query() {
        TomValue[] values = new TomValue[cells.length];
        for (int i = 0; i < this.cells.length; i++) {
            values[i] = this.cells[i].query();
        }
        return values;
    }

    @Override
    public void reset() {
        for (IKpiCell cell : this.cells) {
            cell.reset();
        }
    }

    protected final IKpiCell[] getCells() {
        return this.cells;
    }
}
