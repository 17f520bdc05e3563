/*
 * Applies a fixed sequence of operations, in list order, to the first variable.
 */
package com.huawei.corona.core.math.impl;

import com.huawei.corona.core.math.IFormula;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 简单公式
 */
public class SimpleFormula implements IFormula {

    private final List<Operation> operations;

    protected SimpleFormula(List<Operation> operations) {
        this.operations = operations;
    }

    @Override
    public BigDecimal calculate(BigDecimal ...variables) {
        // No variables gives null; any variables after the first are ignored.
        if (ArrayUtils.isEmpty(variables)) {
            return null;
        }

        // With add(3) then multiply(2), an input of 5 becomes 8, then 16; a null first variable
        // stays null through every step.
        BigDecimal result = variables[0];
        for (Operation oper : operations) {
            result = oper.operate(result);
        }

        return result;
    }
}
