package com.huawei.corona.core.identifier.impl;

import com.huawei.corona.core.identifier.IIdTokenizer;
import com.huawei.corona.core.math.FormulaFactory;
import com.huawei.corona.core.math.IFormula;

import java.math.BigDecimal;

/**
 * <p>
 * MillisTokenizer will generate current timestamp, the value is the offset from the beginning of
 * 1970 to now, measured in milliseconds.
 * </p>
 * 
 * <p>
 * The value is passed through a formula created from the given parameters before it is appended.
 * </p>
 * 
 *  
 */
public class MillisTokenizer implements IIdTokenizer {
    /**
     * This tokenizer's name
     */
    public static final String NAME = "millis";
    
    private final IFormula formula;

    /**
     * Constructor with the parameters of the formula applied to the timestamp
     * 
     * @param formula the formula parameters
     */
    public MillisTokenizer(String... formula) {
        // The parameters come straight from the placeholder's parentheses, and with none an empty
        // array reaches the formula factory.
        this.formula = FormulaFactory.getInstance().createFormula(formula);
    }

    @Override
    public void nextValue(StringBuilder sb) {
        BigDecimal value = new BigDecimal(System.currentTimeMillis());
        value = this.formula.calculate(value);

        // longValue drops any fractional part produced by the formula.
        sb.append(value.longValue());
    }
}
