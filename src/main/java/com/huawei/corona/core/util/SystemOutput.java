/*
 * Keeps the standard and error streams captured when the class loads; a later System.setOut or
 * System.setErr does not change what these getters return.
 */
package com.huawei.corona.core.util;

import java.io.PrintStream;

/**
 * <p><b>核心组件</b>系统输出
 */
public abstract class SystemOutput {
    private static PrintStream standard = System.out;

    private static PrintStream error = System.err;

    public static PrintStream getStandard() {
        return standard;
    }

    public static PrintStream getError() {
        return error;
    }
}
