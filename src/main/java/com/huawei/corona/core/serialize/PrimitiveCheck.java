/*
 * Predicates that each accept one primitive type and its wrapper alike, so ObjectSerializer picks
 * the same fixed-width read or write whether a class is int, taken from a declared field or array
 * type, or Integer, taken from a boxed runtime value.
 */
package com.huawei.corona.core.serialize;

abstract class PrimitiveCheck {

    /**
     * char.class and Character.TYPE are the same Class object, so this covers the same pair as the
     * other checks.
     */
    public static boolean isCharacter(Class<?> clazz) {
        if (clazz.equals(char.class) || clazz.equals(Character.class)) {
            return true;
        }
        return false;
    }

    public static boolean isBoolean(Class<?> clazz) {
        if (clazz.equals(Boolean.TYPE) || clazz.equals(Boolean.class)) {
            return true;
        }
        return false;
    }

    public static boolean isByte(Class<?> clazz) {
        if (clazz.equals(Byte.TYPE) || clazz.equals(Byte.class)) {
            return true;
        }
        return false;
    }

    public static boolean isShort(Class<?> clazz) {
        if (clazz.equals(Short.TYPE) || clazz.equals(Short.class)) {
            return true;
        }
        return false;
    }

    public static boolean isInteger(Class<?> clazz) {
        if (clazz.equals(Integer.TYPE) || clazz.equals(Integer.class)) {
            return true;
        }
        return false;
    }

    public static boolean isLong(Class<?> clazz) {
        if (clazz.equals(Long.TYPE) || clazz.equals(Long.class)) {
            return true;
        }
        return false;
    }

    public static boolean isFloat(Class<?> clazz) {
        if (clazz.equals(Float.TYPE) || clazz.equals(Float.class)) {
            return true;
        }
        return false;
    }

    public static boolean isDouble(Class<?> clazz) {
        if (clazz.equals(Double.TYPE) || clazz.equals(Double.class)) {
            return true;
        }
        return false;
    }

}
