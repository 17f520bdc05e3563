/*
 * Caches, per thread, the fields of each class gathered from the class and its superclasses below
 * Object, keyed by name and kept only when their modifiers fit a mask. Each thread gets its own
 * LruMap sized by capacity, so threads never share a map and one class may be scanned once per
 * thread. getField and getFields both go through getFieldMap, which builds and stores the map on a
 * miss.
 */
package com.huawei.corona.core.cache.impl;

import com.huawei.corona.core.cache.IFieldCache;
import com.huawei.corona.core.collection.LruMap;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ThreadLevelFieldCache implements IFieldCache {
    
    /**
     * Allows every listed modifier, so fields with any mix of them are kept.
     */
    public static final int DEFAULT_MODIFIERS = initModifiers(
        Modifier.FINAL,
        Modifier.PUBLIC,
        Modifier.PROTECTED,
        Modifier.PRIVATE,
        Modifier.STATIC,
        Modifier.TRANSIENT,
        Modifier.VOLATILE);
    
    /**
     * Leaves out FINAL and STATIC, so any field that has either one is dropped.
     */
    public static final int DYNAMIC_MODIFIERS = initModifiers(
        Modifier.PUBLIC,
        Modifier.PROTECTED,
        Modifier.PRIVATE,
        Modifier.TRANSIENT,
        Modifier.VOLATILE);
    
    /**
     * Also leaves out TRANSIENT, so transient fields are dropped as well.
     */
    public static final int SERIALIZABLE_MODIFIERS = initModifiers(
        Modifier.PUBLIC,
        Modifier.PROTECTED,
        Modifier.PRIVATE,
        Modifier.VOLATILE);
    
    
    private static final int DEFAULT_CAPACITY = 500;
    
    
    private final int modifiers;
    
    private final int capacity;
    
    private final boolean setAccessable;
    
    
    /**
     * initialValue runs lazily on a thread's first get, after the constructor has set capacity.
     */
    private final ThreadLocal<Map<Class<?>, Map<String, Field>>> cache =
        new ThreadLocal<Map<Class<?>, Map<String, Field>>>() {
            @Override
            protected Map<Class<?>, Map<String, Field>> initialValue() {
                return new LruMap<Class<?>, Map<String, Field>>(capacity);
            }
        };
    
    
    
    public ThreadLevelFieldCache() {
        this(DEFAULT_MODIFIERS, false, DEFAULT_CAPACITY);
    }
    
    
    public ThreadLevelFieldCache(int modifiers) {
        this(modifiers, false, DEFAULT_CAPACITY);
    }

    
    public ThreadLevelFieldCache(int modifiers, boolean setAccessable) {
        this(modifiers, setAccessable, DEFAULT_CAPACITY);
    }

    
    public ThreadLevelFieldCache(int modifiers, boolean setAccessable, int capacity) {
        super();
        this.modifiers = modifiers;
        this.capacity = capacity;
        this.setAccessable = setAccessable;
    }
    
    
    /**
     * ORs the flags together; for example, PUBLIC (1) and STATIC (8) give 9.
     */
    public static int initModifiers(int... modifiers) {
        
        int result = 0;
        
        for (int modifier : modifiers) {
            result |= modifier;
        }
        
        return result;
        
    }
    
    
    @Override
    public Field getField(Class<?> clazz, String name) {
        
        if (clazz == null || name == null) {
            return null;
        }
        
        Map<String, Field> fields = getFieldMap(clazz);
        
        // Null when no kept field has that name, including a field that exists but was filtered
        // out.
        return fields.get(name);
        
    }

    
    @Override
    public Collection<Field> getFields(Class<?> clazz) {
        
        if (clazz == null) {
            return Collections.<Field>emptyList();
        }
        
        Map<String, Field> fields = getFieldMap(clazz);
        
        // Returns a live view of the cached map in declaration order, subclass fields first.
        return fields.values();
        
    }
    
    
    private boolean acceptModifier(int modifier) {
        // A field is kept only if every modifier bit it has is in the mask; for example, with
        // DYNAMIC_MODIFIERS a private static field has bits 2|8=10, the mask keeps only 2, so it
        // is rejected, while a package-private field has 0 and always passes.
        if (modifier == (modifiers & modifier)) {
            return true;
        } else {
            return false;
        }
    }
    
    
    private Map<String, Field> getFieldMap(Class<?> clazz) {
        
        // Both the lookup and the store use the calling thread's map only.
        Map<String, Field> fields = cache.get().get(clazz);
        
        if (fields == null) {
            fields = initFieldMap(clazz);
            cache.get().put(clazz, fields);
        }
        
        return fields;
        
    }
    
    
    private Map<String, Field> initFieldMap(Class<?> clazz) {
        
        Map<String, Field> map = new LinkedHashMap<String, Field>();
        
        // The walk stops at Object or at null, which is the superclass of interfaces and
        // primitives.
        while (clazz != null && !Object.class.equals(clazz)) {
            
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                // The first name seen wins, and the walk starts at the subclass, so a subclass
                // field hides a superclass field of the same name.
                if (map.containsKey(field.getName())) {
                    continue;
                }
                if (acceptModifier(field.getModifiers())) {
                    if (setAccessable) {
                        // Access is set once when the field is first cached, so callers receive
                        // Field objects that are already accessible.
                        field.setAccessible(true);
                    }
                    map.put(field.getName(), field);
                }
            }
            
            clazz = clazz.getSuperclass();
            
        }
        
        return map;
        
    }

}
