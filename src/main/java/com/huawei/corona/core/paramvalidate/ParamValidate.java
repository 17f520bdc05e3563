/*
 * Facade holding one shared validator, created during class initialization. newInstance asks a
 * FastSingletonLoader keyed by this class's name and gives DefaultParamValidate in the same
 * package as the fallback class name; getInstance returns the stored object.
 */
package com.huawei.corona.core.paramvalidate;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

/**
 * 参数校验Facade类
 */
public abstract class ParamValidate {

    /**
     * 静态实例
     */
    private static ParamValidate instance = newInstance();

    /**
     * 这是一个空构造函数，包装为protected可见性，主要用于外部Facade类初始化
     */
    protected ParamValidate() {
    }

    /**
     * 初始化对象
     *
     * @return {@link ParamValidate}
     */
    private static ParamValidate newInstance() {
        // 按类名加载参数校验实例，默认使用DefaultParamValidate
        ISingletonLoader<ParamValidate> loader = new FastSingletonLoader<ParamValidate>(ParamValidate.class.getName(),
                ParamValidate.class.getPackage().getName() + ".DefaultParamValidate");
        // This runs in static initialization, so the instance exists before getInstance can be
        // called and every caller shares it.
        return loader.load();
    }

    /**
     * 获取该Facade的静态实例
     *
     * @return 参数校验Facade类
     */
    public static ParamValidate getInstance() {
        return instance;
    }

    /**
     * 校验对象参数
     *
     * @param object
     *            需要校验的对象
     * @throws ParamValidateException
     *             参数校验异常
     */
    public abstract void validate(Object object) throws ParamValidateException;
}
