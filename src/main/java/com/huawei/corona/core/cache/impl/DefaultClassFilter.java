/*
 * Pairs two filters, each covering one stage: names are judged only by the regexes, and loaded
 * classes only by the supertype. In ClassCacheFactory the name stage runs before loading and the
 * class stage after.
 */
package com.huawei.corona.core.cache.impl;

import com.huawei.corona.core.cache.IClassFilter;

public class DefaultClassFilter implements IClassFilter {
    
    private final IClassFilter supertypeFilter;
    
    private final IClassFilter namingFilter;
    
    
    
    /**
     * The regexes are merged into one alternation, and the supertype filter rejects abstract
     * classes and interfaces.
     */
    public DefaultClassFilter(Class<?> supertype, String... regexs) {
        super();
        supertypeFilter = new SupertypeClassFilter(supertype);
        namingFilter = new NamingClassFilter(regexs);
    }



    @Override
    public boolean accept(Class<?> clazz) {
        return supertypeFilter.accept(clazz);
    }



    @Override
    public boolean accept(String className) {
        return namingFilter.accept(className);
    }
    
    
    

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DefaultClassFilter [supertypeFilter=");
        builder.append(supertypeFilter);
        builder.append(", namingFilter=");
        builder.append(namingFilter);
        builder.append("]");
        return builder.toString();
    }

}
