/*
 * Builds an instance of a chosen class from one line of delimited text, assigning the pieces to
 * its fields in the order the field cache lists them and parsing each piece to the field's type.
 * The caller sets type and text, then calls run, directly or through AccessController.doPrivileged
 * since this is a PrivilegedExceptionAction; both stay in plain fields, so each run uses whatever
 * was last set. Only String, the primitive number types, char, boolean and their wrappers are
 * filled; fields of other types keep their constructed values.
 */
package com.huawei.corona.core.serialize;

import com.huawei.corona.core.cache.CacheException;
import com.huawei.corona.core.cache.IFieldCache;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;
import java.util.Collection;
import java.util.regex.Pattern;

final class TextualDeserializeAction implements PrivilegedExceptionAction<Object> {

    private final IFieldCache cache;
    private final Pattern pattern;
    private Class<?> type;
    private String text;

    /**
     * Pattern.LITERAL makes the separator match as plain text, so "|" or "." split on that
     * character instead of acting as regex syntax.
     */
    public TextualDeserializeAction(IFieldCache cache, String separator) {
        this.cache = cache;
        pattern = Pattern.compile(separator, Pattern.LITERAL);
    }

    /**
     * Null text returns null without touching type. Pattern.split drops trailing empty strings, so
     * "5,," with "," gives one piece, while "5,,x" gives "5", "" and "x".
     */
    public Object run() throws InstantiationException, IllegalAccessException, CacheException {
        if (text == null) {
            return null;
        }
        Object object = type.newInstance();
        String[] values = pattern.split(text);
        setValue(object, values);
        return object;
    }

    public Class<?> getType() {
        return type;
    }

    public void setType(Class<?> type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Pairs pieces with fields by position: with fewer pieces than fields the rest keep their
     * constructed values, and extra pieces are ignored.
     */
    private void setValue(Object object, String[] values) throws IllegalAccessException,
            CacheException {
        Collection<Field> fields = cache.getFields(type);
        int index = 0;
        for (Field field : fields) {
            if (index >= values.length) {
                break;
            }
            setFieldValue(object, field, values[index++]);
        }
    }

    /**
     * An empty piece leaves the field unchanged instead of failing in a number parse.
     */
    private void setFieldValue(Object object, Field field, String strValue)
            throws IllegalAccessException {
        if ("".equals(strValue)) {
            return;
        }
        setTypedValue(object, field, strValue);
    }

    /**
     * Parse errors surface as NumberFormatException, which is unchecked and so absent from run's
     * throws clause.
     */
    private void setTypedValue(Object object, Field field, String strValue)
            throws IllegalAccessException {
        Class<?> clazz = field.getType();
        if (clazz.equals(String.class)) {
            field.set(object, strValue);
        } else if (setInteger(object, field, clazz, strValue)) {
            return;
        } else if (setDecimal(object, field, clazz, strValue)) {
            return;
        } else {
            setBoolean(object, field, clazz, strValue);
        }
    }

    private boolean setBoolean(Object object, Field field, Class<?> clazz, String strValue)
            throws IllegalAccessException {
        // parseBoolean gives true only for "true" in any letter case; "1" or "yes" give false.
        if (clazz.equals(boolean.class)) {
            field.setBoolean(object, Boolean.parseBoolean(strValue));
            return true;
        } else if (clazz.equals(Boolean.class)) {
            field.set(object, Boolean.valueOf(strValue));
            return true;
        } else {
            return false;
        }
    }

    private boolean setDecimal(Object object, Field field, Class<?> clazz, String strValue)
            throws IllegalAccessException {
        if (clazz.equals(float.class)) {
            field.setFloat(object, Float.parseFloat(strValue));
            return true;
        } else if (clazz.equals(Float.class)) {
            field.set(object, Float.valueOf(strValue));
            return true;
        } else if (clazz.equals(double.class)) {
            field.setDouble(object, Double.parseDouble(strValue));
            return true;
        } else if (clazz.equals(Double.class)) {
            field.set(object, Double.valueOf(strValue));
            return true;
        } else {
            return false;
        }
    }

    private boolean setInteger(Object object, Field field, Class<?> clazz, String strValue)
            throws IllegalAccessException {
        if (clazz.equals(int.class)) {
            field.setInt(object, Integer.parseInt(strValue));
            return true;
        } else if (clazz.equals(Integer.class)) {
            field.set(object, Integer.valueOf(strValue));
            return true;
        } else if (clazz.equals(short.class)) {
            field.setShort(object, Short.parseShort(strValue));
            return true;
        } else if (clazz.equals(Short.class)) {
            field.set(object, Short.valueOf(strValue));
            return true;
        } else if (clazz.equals(byte.class)) {
            field.setByte(object, Byte.parseByte(strValue));
            return true;
        } else if (clazz.equals(Byte.class)) {
            field.set(object, Byte.valueOf(strValue));
            return true;
        } else if (clazz.equals(long.class)) {
            field.setLong(object, Long.parseLong(strValue));
            return true;
        } else if (clazz.equals(Long.class)) {
            field.set(object, Long.valueOf(strValue));
            return true;
        } else if (clazz.equals(char.class)) {
            // Only the first character is kept: "AB" sets 'A'.
            field.setChar(object, strValue.charAt(0));
            return true;
        } else if (clazz.equals(Character.class)) {
            field.set(object, strValue.charAt(0));
            return true;
        } else {
            return false;
        }
    }
}
