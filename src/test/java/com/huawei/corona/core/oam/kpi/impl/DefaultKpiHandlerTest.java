/*
 * Registers KPI tables with KpiManager and queries them through DefaultKpiHandler.onQueryTable,
 * then flattens the returned rows into text. A result of 0 comes with rows, while -1 for an
 * unknown OID leaves the row array null. The handler is created per query, while the tables
 * persist in the manager. One test also checks that a row registered while the table is being
 * queried does not break that query.
 */
package com.huawei.corona.core.oam.kpi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.oam.kpi.IKpiTable;
import com.huawei.corona.core.oam.kpi.KpiData;
import com.huawei.corona.core.oam.kpi.KpiManager;
import com.huawei.corona.core.oam.kpi.KpiRowFactory;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * C10: a KPI table the application registers, answered to a UOA table query.
 */
public class DefaultKpiHandlerTest {
    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    /**
     * Each row is rendered with Arrays.toString and the rows are joined; a null row array returns
     * null.
     */
    private static String query(String oid, int expectedResult) {
        TGetTable query = new TGetTable(oid);
        assertEquals(expectedResult, new DefaultKpiHandler().onQueryTable(query));
        if (query.getRowArray() == null) {
            return null;
        }
        StringBuilder rows = new StringBuilder();
        for (TomValue[] row : query.getRowArray()) {
            rows.append(Arrays.toString(row));
        }
        return rows.toString();
    }

    @Test
    public void registeredTableIsAnsweredRowByRow() {
        IKpiTable table = new DefaultKpiTable("1.3.6.1.300");
        // The columns follow the order of the cells: counter 1, average 2, max peak 3, min peak 4,
        // string 5.
        table.register(new DefaultKpiRow("link-b", new CounterCell(), new AverageCell(), new PeakCell(true),
                new PeakCell(false), new StringCell("up")));
        table.register(KpiRowFactory.getInstance().createKpiRow("link-a"));
        KpiManager.getInstance().register(table);

        // Counter 2 + 3 = 5; average (10 + 15) / 2 = 12.5, truncated to 12; the max peak of 7 and
        // 4 is 7 and the min peak is 4. link-a comes from the factory with no cells, so its row
        // holds only its id.
        table.update("link-b", new KpiData(1, 2), new KpiData(1, 3), new KpiData(2, 10), new KpiData(2, 15L),
                new KpiData(3, 7), new KpiData(3, 4), new KpiData(4, 7), new KpiData(4, 4), new KpiData(5, "down"));
        // Rows come in id order; column 0 is the row id; the average is truncated and restarts after each query.
        assertEquals("[link-a][link-b, 5, 12, 7, 4, down]", query("1.3.6.1.300", 0));
        // No samples arrive between the two queries, so the average reads 0 while the counter and
        // the peaks keep their values.
        assertEquals("[link-a][link-b, 5, 0, 7, 4, down]", query("1.3.6.1.300", 0));
    }

    @Test
    public void rowRegisteredDuringAQueryDoesNotBreakIt() {
        final IKpiTable table = new DefaultKpiTable("1.3.6.1.301");
        table.register(new DefaultKpiRow("row-a") {
            @Override
            public TomValue[] query() {
                // This row is added while the first table query is running.
                table.register(new DefaultKpiRow("row-c"));
                return super.query();
            }
        });
        table.register(new DefaultKpiRow("row-b"));
        // The first query returns only the two rows that existed when it started; the second one
        // also sees row-c.
        assertEquals(2, table.query().length);
        assertEquals(3, table.query().length);
    }

    @Test
    public void unknownTableIsAnsweredMinusOne() {
        assertNull(query("1.3.6.1.399", -1));
    }
}
