/*
 * Accepts loaded classes assignable to a supertype, rejecting abstract classes and interfaces
 * unless includeAbstract is set; every name passes.
 */
package com.huawei.corona.core.cache.impl;

import com.huawei.corona.core.cache.IClassFilter;
import com.huawei.corona.core.util.ErrorUtils;

import java.lang.reflect.Modifier;

import org.apache.commons.lang3.ArrayUtils;

public class SupertypeClassFilter implements IClassFilter {
    
    private final boolean includeAbstract;
    
    /**
     * Not final because the name-based constructor assigns it again in its catch block.
     */
    private Class<?> supertype;
    
    
    
    public SupertypeClassFilter(Class<?> supertype) {
        this(supertype, false);
    }
    
    
    public SupertypeClassFilter(Class<?> supertype, boolean includeAbstract) {
        super();
        this.supertype = supertype;
        this.includeAbstract = includeAbstract;
    }
    
    
    /**
     * Only the first name is used; an empty array or an unknown name falls back to Object, which
     * then accepts every concrete class, and a lookup failure is reported to the error handler.
     */
    public SupertypeClassFilter(String... supertypeNames) {
        
        super();
        includeAbstract = false;
        
        if (ArrayUtils.isEmpty(supertypeNames)) {
            supertype = Object.class;
        } else {
            try {
                supertype = Class.forName(supertypeNames[0]);
            } catch (ClassNotFoundException e) {
                supertype = Object.class;
                ErrorUtils.getErrorHandler().handle(e);
            }
        }
        
    }
    
    
    @Override
    public boolean accept(Class<?> clazz) {
        // Interfaces carry the abstract modifier too; with supertype Runnable, a concrete
        // implementor passes, while Runnable itself passes only when includeAbstract is true.
        if ((!clazz.isInterface() && !Modifier.isAbstract(clazz.getModifiers())) || includeAbstract) {
            return supertype.isAssignableFrom(clazz);
        }
        return false;
    }
    
    
    @Override
    public boolean accept(String className) {
        return true;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SupertypeClassFilter [supertype=");
        builder.append(supertype);
        builder.append("]");
        return builder.toString();
    }

}
