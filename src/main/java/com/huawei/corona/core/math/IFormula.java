/*
 * Contract for a formula that computes one BigDecimal from variable inputs.
 */
package com.huawei.corona.core.math;

import java.math.BigDecimal;

/**
 * 公式接口
 */
public interface IFormula {

    public BigDecimal calculate(BigDecimal ...variables);
}
