package com.huawei.corona.core.math.impl;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 操作
 */
class Operation {

    private Operator operator;

    private BigDecimal operand;

    /**
     * 操作
     * 
     * @param operator 操作符
     * @param operand 操作数
     */
    public Operation(Operator operator, BigDecimal operand) {
        this.operator = operator;
        this.operand = operand;
    }

    /**
     * 应用
     * 
     * @param another 另一个操作数
     * @return 结果
     */
    public BigDecimal operate(BigDecimal another) {

        // A null input passes through, so a formula applied to null yields null.
        if (another == null) {
            return another;
        }

        switch (operator) {
            case ADD:
                return another.add(operand);

            case SUBTRACT:
                return another.subtract(operand);

            case MULTIPLY:
                return another.multiply(operand);

            // quotient keeps the dividend's scale, rounded toward negative infinity
            case DIVIDE:
                // E.g. 7.50 / 2 gives 3.75 and -7 / 2 gives -4; a zero operand throws
                // ArithmeticException.
                return another.divide(operand, RoundingMode.FLOOR);

            // Unrecognised operation names end here and leave the value unchanged.
            case INVALID:
            default:
                return another;
        }
    }

}
