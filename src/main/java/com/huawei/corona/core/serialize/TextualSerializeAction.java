/*
 * Turns one object into a single line of text by joining the values of the fields that the cache
 * lists for its class, putting the separator after each one and then cutting the last separator
 * off. The caller sets the object with setObject before run is invoked. The builder is reused
 * across runs, so one instance serves one caller at a time; TextualSerializer keeps one per thread
 * and runs it through AccessController.doPrivileged.
 */
package com.huawei.corona.core.serialize;

import com.huawei.corona.core.cache.CacheException;
import com.huawei.corona.core.cache.IFieldCache;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;
import java.util.Collection;

/**
 * <p>"TextualSerializeAction"类说明: 序列化</p>
 */
final class TextualSerializeAction implements PrivilegedExceptionAction<String> {
    
    private final IFieldCache cache;
    
    private final StringBuilder buffer = new StringBuilder();
    
    private final String separator;
    
    private final int separatorLength;
    
    private Object object;
    
    public TextualSerializeAction(final IFieldCache cache, final String separator) {
        this.cache = cache;
        this.separator = separator;
        // The length is stored so that run can trim the trailing separator; a null separator fails
        // here with a NullPointerException.
        this.separatorLength = separator.length();
    }
    
    @Override
    public String run()
        throws IllegalAccessException, CacheException
    {
        if (null == this.object) {
            return "";
        }
        
        // Empties whatever the previous run on this instance left in the builder.
        buffer.setLength(0);
        
        Collection<Field> fields = cache.getFields(object.getClass());
        for (Field field : fields) {
            Object obj = field.get(this.object);
            if (null == obj) {
                // A null field becomes an empty slot, so the number of slots between separators
                // stays fixed: a=1, b=null, c=x with "|" gives "1||x".
                obj = "";
            }
            this.buffer.append(obj).append(separator);
        }
        
        // Drops the separator appended after the last field, so "1|2|" becomes "1|2"; an empty
        // field list leaves the buffer empty and "" is returned.
        if (buffer.length() > separatorLength) {
            buffer.setLength(buffer.length() - separatorLength);
        }
        
        return this.buffer.toString();
    }
    
    /**
     * @return the object
     */
    public Object getObject() {
        return object;
    }
    
    /**
     * @param object the object to set
     */
    public void setObject(final Object object) {
        this.object = object;
    }
}
