/*
 * Holds one process-wide formula factory, created when the class initializes through a singleton
 * loader given this class's name and the name of SimpleFormulaFactory in the impl subpackage;
 * getInstance always returns that same object.
 */
package com.huawei.corona.core.math;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

/**
 * 公式工厂
 */
public abstract class FormulaFactory {

    private static FormulaFactory instance = createInstance();

    public static FormulaFactory getInstance() {
        return instance;
    }

    public abstract IFormula createFormula(String ...params);

    private static FormulaFactory createInstance() {
        ISingletonLoader<FormulaFactory> loader = new FastSingletonLoader<FormulaFactory>(FormulaFactory.class.getName(), FormulaFactory.class.getPackage().getName() + ".impl.SimpleFormulaFactory");
        return loader.load();
    }
}
