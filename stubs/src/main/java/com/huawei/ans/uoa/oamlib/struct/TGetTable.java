// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.ans.uoa.oamlib.struct;

/**
 * A KPI table query: the requested table OID and the rows the handler fills in.
 */
public class TGetTable {
    private final String strTableOID;

    private TomValue[][] rowArray;

    public TGetTable(String strTableOID) {
        this.strTableOID = strTableOID;
    }

    public String getStrTableOID() {
        return strTableOID;
    }

    public TomValue[][] getRowArray() {
        return rowArray;
    }

    public void setRowArray(TomValue[][] rowArray) {
        this.rowArray = rowArray;
    }
}
