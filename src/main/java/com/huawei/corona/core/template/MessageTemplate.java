package com.huawei.corona.core.template;

/**
 * This class provides a template for formatting messages efficiently.<br>
 * <br>
 * Most log event messages follow certain patterns, and some of them are
 * triggered frequently, so formatting them through a cached template
 * helps performance.
 * */
public abstract class MessageTemplate
{
    /**
     * Pattern text whose places marked by symbol take the variables passed to toString.
     */
    private final String template;
    
    private final String symbol;
    
    protected MessageTemplate(String template, String symbol)
    {
        this.template = template;
        this.symbol = symbol;
    }
    
    /**
     * Goes through the provider, so a call may return a cached, shared instance instead of a new
     * one.
     */
    public static MessageTemplate getInstance(String template, String symbol)
    {
        return TemplateProvider.provider().messageTemplate(template, symbol);
    }
    
    public final String getSymbol()
    {
        return symbol;
    }
    
    public final String getTemplate()
    {
        return template;
    }
    
    /**
     * Implementations fill the places marked by symbol with variables, in the given order.
     */
    public abstract String toString(Object ... variables);
}
