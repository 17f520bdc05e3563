/*
 * Accepts classes that implement a parameterized interface, directly or through a superclass, when
 * one of its type arguments equals the given type. The name check always passes, so this filter
 * acts only after a class is loaded.
 */
package com.huawei.corona.core.cache.impl;

import com.huawei.corona.core.cache.IClassFilter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.commons.lang.ArrayUtils;

public class GenericTypeClassFilter implements IClassFilter {
    
    private final Class<?> genericType;
    
    
    
    public GenericTypeClassFilter(Class<?> genericType) {
        super();
        this.genericType = genericType;
    }



    @Override
    public boolean accept(Class<?> clazz) {
        
        // Walks up the hierarchy: for each plain class, its generic interfaces are checked first,
        // then the walk moves to its generic superclass.
        Type type = clazz;

        while (!Object.class.equals(type)) {
            if (type instanceof Class) {
                if (acceptGenericType(((Class<?>)type).getGenericInterfaces())) {
                    return true;
                } else {
                    type = ((Class<?>)type).getGenericSuperclass();
                }
            } else if (type instanceof ParameterizedType) {
                // A parameterized superclass ends the walk; for example, with class A extends
                // Base<Foo>, only Foo and Base's other arguments are checked, and Base's own
                // interfaces are never examined.
                return acceptGenericType(type);
            } else {
                // getGenericSuperclass gives null for interfaces and primitives; null matches
                // neither branch, so the loop stops here.
                break;
            }
        }
        
        return false;
        
    }



    @Override
    public boolean accept(String className) {
        return true;
    }
    
    
    private boolean acceptGenericType(Type type) {
        
        if (type instanceof ParameterizedType) {
            
            Type[] types = ((ParameterizedType)type).getActualTypeArguments();
            for (Type paramType : types) {
                // equals requires an exact match, so a wildcard or a nested argument such as
                // List<Foo> does not count as Foo.
                if (paramType.equals(genericType)) {
                    return true;
                }
            }
            
        }
        
        return false;
        
    }
    
    
    private boolean acceptGenericType(Type[] types) {
        
        // A class with no interfaces falls through to its superclass in the caller's loop.
        if (ArrayUtils.isEmpty(types)) {
            return false;
        }
        
        for (Type paramType : types) {
            if (acceptGenericType(paramType)) {
                return true;
            }
        }
        
        return false;
        
    }

}
