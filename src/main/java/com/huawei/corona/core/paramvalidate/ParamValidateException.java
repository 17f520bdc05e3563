package com.huawei.corona.core.paramvalidate;

/**
 * 参数校验异常
 */
public class ParamValidateException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * 自定义异常码
     */
    private int resultCode;

    /**
     * 参数字段名称
     */
    private String paramName;

    /**
     * 参数值
     */
    private Object paramValue;

    /**
     * 异常描述
     */
    private String message;

    /**
     * 参数校验异常构造方法
     *
     * @param resultCode 自定义异常码
     * @param paramName 参数字段名称
     * @param paramValue 参数值
     */
    public ParamValidateException(int resultCode, String paramName, Object paramValue) {
        this.initVariables(resultCode, paramName, paramValue);
    }

    /**
     * 参数校验异常构造方法
     *
     * @param resultCode 自定义异常码
     * @param paramName 参数字段名称
     * @param paramValue 参数值
     * @param cause 产生本异常的异常
     */
    public ParamValidateException(int resultCode, String paramName, Object paramValue, Throwable cause) {
        // The cause is kept for the exception chain. getMessage still returns the text built
        // below, not the text derived from the cause.
        super(cause);
        this.initVariables(resultCode, paramName, paramValue);
    }

    /**
     * 初始化内部变量
     *
     * @param resultCode 自定义异常码
     * @param paramName 参数字段名称
     * @param paramValue 参数值
     */
    private void initVariables(int resultCode, String paramName, Object paramValue) {
        this.resultCode = resultCode;
        this.paramName = paramName;
        this.paramValue = paramValue;
        // The message is built once here. For example, name "age" and value 200 give "The value of
        // parameter age is invalid, the invalid value is 200." A null value prints as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("The value of parameter ");
        builder.append(paramName).append(" is invalid, the invalid value is ");
        builder.append(paramValue).append(".");
        this.message = builder.toString();
    }

    /**
     * 取得resultCode
     *
     * @return resultCode
     */
    public final int getResultCode() {
        return resultCode;
    }

    /**
     * 取得paramName
     *
     * @return paramName
     */
    public final String getParamName() {
        return paramName;
    }

    /**
     * 取得paramValue
     *
     * @return paramValue
     */
    public final Object getParamValue() {
        return paramValue;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
