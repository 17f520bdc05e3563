package com.huawei.corona.core.paramvalidate;

import com.huawei.corona.core.datamodel.tables.javaparamvalidate.JavaParamValidateRecord;

/**
 * 自定义参数校验器父接口
 */
public interface ICustomizeParamValidate {
    /**
     * 校验参数入口
     *
     * @param param 需要校验的参数
     * @param record 参数校验记录
     * @throws ParamValidateException 参数校验异常
     */
    void validate(Object param, JavaParamValidateRecord record) throws ParamValidateException;
}
