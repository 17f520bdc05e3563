/*
 * Carries a template, a placeholder symbol and the values to substitute, all replaceable through
 * setters. It formats only when toString runs, by asking the provider for the MessageTemplate
 * matching the current template and symbol. The variables array is kept as passed, so changes made
 * to it before toString show in the output.
 */
package com.huawei.corona.core.template;

public class TemplatedInfo implements Cloneable
{
    private String template;
    
    private String symbol;
    
    private Object[] variables;    
    
    public TemplatedInfo(String template, String symbol, Object ... variables)
    {
        this.template = template;
        this.symbol = symbol;
        this.variables = variables;
    }
    
    public final String getSymbol()
    {
        return symbol;
    }

    public final String getTemplate()
    {
        return template;
    }

    public final Object[] getVariables()
    {
        return variables;
    }

    public final void setSymbol(String symbol)
    {
        this.symbol = symbol;
    }
    
    public final void setTemplate(String template)
    {
        this.template = template;
    }
    
    public final void setVariables(Object ... variables)
    {
        this.variables = variables;
    }

    @Override
    public String toString()
    {
        return MessageTemplate.getInstance(template, symbol).toString(variables);
    }
    
    /**
     * Object.clone gives a shallow copy, so the copy and the original share one variables array.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
