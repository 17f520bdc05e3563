// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.alarm.util;

/**
 * Kind of a notification subscription request.
 */
public enum SubInfoOrderType {
    ORDER, CANCEL
}
