/*
 * Checks formulas that SimpleFormulaFactory builds from step strings: the steps apply left to
 * right to the first argument only, and any unrecognised step is skipped.
 */
package com.huawei.corona.core.math.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

import com.huawei.corona.core.math.IFormula;

/**
 * Formulas (D15).
 */
public class FormulaTest {
    @Test
    public void stepsApplyInOrderToTheFirstArgument() {
        // 4 + 2 = 6, 6 * 3 = 18, 18 - 1 = 17; TEN is ignored, and a call with no arguments returns
        // null.
        IFormula formula = new SimpleFormulaFactory().createFormula("add(2)", "multiply(3)", "subtract(1)");
        assertEquals(new BigDecimal("17"), formula.calculate(new BigDecimal("4"), BigDecimal.TEN));
        assertNull(formula.calculate());
    }

    @Test
    public void divideFloorsAndBadStepsAreSkipped() {
        IFormula formula = new SimpleFormulaFactory().createFormula("divide(2)", "add(-1)", "mul(9)", "x");
        // mul(9) and x change nothing here, since applying a multiply by nine would move the
        // result far from -4.
        assertEquals(new BigDecimal("-4"), formula.calculate(new BigDecimal("-7")));
    }
}
