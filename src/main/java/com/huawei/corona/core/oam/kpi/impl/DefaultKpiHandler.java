/*
 * Answers a table query by looking up the request's table OID in the KpiManager singleton and
 * storing that table's value matrix as the request's row array; it returns 0 on success and -1
 * when no table is registered under that OID.
 */
package com.huawei.corona.core.oam.kpi.impl;

import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.corona.core.oam.kpi.IKpiTable;
import com.huawei.corona.core.oam.kpi.KpiManager;
import com.huawei.sgp.om.uoa.service.AbstractKpiHandler;

public class DefaultKpiHandler extends AbstractKpiHandler {
    @Override
    public int onQueryTable(TGetTable tGetTable) {
        String oid = tGetTable.getStrTableOID();
        IKpiTable table = KpiManager.getInstance().getKpiTable(oid);
        if (table == null) {
            return -1;
        }

        TomValue[][] values = table.query();
        tGetTable.setRowArray(values);
        return 0;
    }
}
