// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.uoa.service;

import com.huawei.ans.uoa.oamlib.struct.TGetTable;

/**
 * Answers KPI table queries from the UOA side.
 */
public abstract class AbstractKpiHandler {
    /**
     * @param table the query; the handler fills its rows
     * @return 0 on success, -1 for an unknown table OID
     */
    public abstract int onQueryTable(TGetTable table);
}
