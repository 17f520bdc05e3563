// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.alarm.util;

/**
 * Platform notifications an OAM SBB can subscribe to.
 */
public enum PlatAlarmNameEnum {
    DB_CONN_STATE, DB_DATA_VERIFY_CHECK, INTER_LONG_CONN_STATE, PLUGIN_LOAD_FAILED, TOP_STATE_INFO
}
