/*
 * Builds a singleton by reflection from a class name that subclasses supply through
 * getInstanceTypeName. handle resolves the name with Class.forName and picks the declared
 * constructor whose parameter types match the runtime classes of the arguments. It then makes that
 * constructor accessible and invokes it. Every failure surfaces as InstanceLoadException.
 */
package com.huawei.corona.core.load.singleton;

import com.huawei.corona.core.load.InstanceLoadException;

import java.lang.reflect.Constructor;

public abstract class AbstractSingletonLoadHandler<T> implements ISingletonLoadHandler<T> {

    @Override
    public T handle(Object... params) throws InstanceLoadException {
        try {
            Class<? extends T> clazz = (Class<? extends T>) createInstanceType();
            return createInstance(clazz, params);
        } catch (Exception ex) {
            throw new InstanceLoadException("Failed to create instance.", ex);
        }
    }

    private static Class<?>[] getParamTypes(Object... params) {
        // Types come from the arguments' runtime classes, so matching is exact: passing an Integer
        // needs a constructor declared with Integer, not int or Number.
        Class<?>[] paramTypes = new Class<?>[params.length];
        for (int i = 0; i < params.length; i++) {
            if (params[i] != null) {
                paramTypes[i] = params[i].getClass();
            }
        }
        return paramTypes;
    }

    private T createInstance(Class<? extends T> clazz, Object[] params) throws InstanceLoadException {
        try {
            Class<?>[] paramTypes = getParamTypes(params);
            Constructor<? extends T> con = clazz.getDeclaredConstructor(paramTypes);
            // Lets private or protected constructors, as singletons usually have, be invoked.
            con.setAccessible(true);
            return con.newInstance(params);
        } catch (Exception ex) {
            throw new InstanceLoadException("Failed to create instance of " + clazz, ex);
        }
    }

    private Class<?> createInstanceType() throws InstanceLoadException {
        String instanceTypeName = getInstanceTypeName();
        // A null name is reported as a load failure instead of reaching Class.forName.
        if (instanceTypeName == null) {
            throw new InstanceLoadException("Failed to get instance type, the type name is null.");
        }

        try {
            return Class.forName(instanceTypeName);
        } catch (ClassNotFoundException ex) {
            throw new InstanceLoadException("Failed to get instance type", ex);
        }

    }

    protected abstract String getInstanceTypeName();

}
