/*
 * Parses strings such as "add(3)" into operations and wraps them, in input order, in a
 * SimpleFormula.
 */
package com.huawei.corona.core.math.impl;

import com.huawei.corona.core.math.FormulaFactory;
import com.huawei.corona.core.math.IFormula;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 简单公式工厂
 */
public class SimpleFormulaFactory extends FormulaFactory {

    /**
     * Group 1 is the operator word and group 2 a non-negative integer, so "add(-3)" or
     * "divide(1.5)" does not match.
     */
    private static final Pattern OPERATION_PATTERN = Pattern.compile("(\\w+)\\((\\d+)\\)");

    @Override
    public IFormula createFormula(String ...params) {
        List<Operation> operations = initOperations(params);
        return new SimpleFormula(operations);
    }

    private List<Operation> initOperations(String[] params) {
        List<Operation> list = new ArrayList<Operation>(params.length);

        for (String param : params) {
            Matcher matcher = OPERATION_PATTERN.matcher(param);
            if (!matcher.matches()) {
                // Strings that do not match are dropped silently, so the formula simply has fewer
                // steps.
                continue;
            }

            int index = 0;

            Operator operator = getOperator(matcher.group(++index));
            BigDecimal operand = new BigDecimal(matcher.group(++index));
            list.add(new Operation(operator, operand));
        }

        return list;
    }

    private Operator getOperator(String str) {
        try {
            // Matching ignores case, so "Add" becomes ADD; an unknown word such as "plus" yields
            // INVALID, which passes values through unchanged.
            return Operator.valueOf(str.toUpperCase(Locale.US));
        } catch (Exception e) {
            return Operator.INVALID;
        }
    }
}
