// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.mm2conn.util;

/**
 * Long connection status; the ordinal is the status code (0 normal, 1 broken).
 */
public enum LongConnStatus {
    NORMAL, BROKEN
}
