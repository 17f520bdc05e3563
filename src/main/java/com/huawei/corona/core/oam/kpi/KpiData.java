package com.huawei.corona.core.oam.kpi;

/**
 * One value for one column of a KPI row. Column 0 holds the row id, so values go to columns 1..n.
 */
public final class KpiData {
  private final int colNum;

  private final Object value;

  /**
   * The value must suit the cell of that column: Integer or Long for number cells, String for
   * string cells.
   */
  public KpiData(int colNum, Object value) {
    this.colNum = colNum;
    this.value = value;
  }

  public int getColNum() {
    return colNum;
  }

  public Object getValue() {
    return value;
  }
}
