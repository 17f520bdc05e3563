/*
 * String keys for statistic attachments; the KPI record builder passes ERROR to attachments to
 * fetch the error-code counts it writes.
 */
package com.huawei.corona.core.kpi.logging;

public final class StatConstansts {

    public static final String RESOURCE = "resource";

    public static final String INTERFACE = "interface";

    public static final String CONTENTFILTER = "contentfilter";

    public static final String ERROR = "error";

    /**
     * hide default constructor
     */
    private StatConstansts() {

    }
}
