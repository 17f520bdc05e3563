/*
 * Operation kinds; INVALID marks unrecognized names and leaves values unchanged.
 */
package com.huawei.corona.core.math.impl;

enum Operator {
    ADD, SUBTRACT, MULTIPLY, DIVIDE, INVALID;
}
