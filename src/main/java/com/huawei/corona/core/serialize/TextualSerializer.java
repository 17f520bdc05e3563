/*
 * Converts objects to and from separator-delimited text for one target type, using field lists
 * from an IFieldCache. Each thread lazily gets its own serialize action and its own deserialize
 * action. The action is filled with the input and then run under AccessController.doPrivileged,
 * and checked failures from it reach the caller wrapped in SerializeException. A null object
 * serializes to an empty string, and a null or empty string deserializes to null.
 */
package com.huawei.corona.core.serialize;

import com.huawei.corona.core.cache.IFieldCache;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>"TextualSerializer"类说明: 分隔符字符编解码器</p>
 */
public class TextualSerializer implements ISerializer<String> {
    
    /**
     * The actions hold per-call state, so each thread gets its own. initialValue reads cache and
     * separator only on a thread's first get, which comes after the constructor has assigned them.
     */
    private final ThreadLocal<TextualSerializeAction> serialAction = new ThreadLocal<TextualSerializeAction>() {
        
        @Override
        protected TextualSerializeAction initialValue() {
            return new TextualSerializeAction(cache, separator);
        }
    };
    
    private final ThreadLocal<TextualDeserializeAction> deserialAction = new ThreadLocal<TextualDeserializeAction>() {
        
        @Override
        protected TextualDeserializeAction initialValue() {
            TextualDeserializeAction action = new TextualDeserializeAction(cache, separator);
            // The target type is set once per action, because every action of this serializer
            // decodes into the same class.
            action.setType(type);
            return action;
        }
    };
    
    private final IFieldCache cache;
    
    private final Class<?> type;
    
    private final String separator;
    
    public TextualSerializer(final IFieldCache cache, final Class<?> type, final String separator) {
        this.cache = cache;
        this.type = type;
        this.separator = separator;
    }
    
    @Override
    public String serialize(final Object object)
        throws SerializeException
    {
        if (null == object) {
            return "";
        }
        
        final TextualSerializeAction action = this.serialAction.get();
        // The object must be set before doPrivileged, because run reads it from the action.
        action.setObject(object);
        
        try {
            return AccessController.doPrivileged(action);
        }
        catch (PrivilegedActionException e) {
            throw new SerializeException(e);
        }
        
    }

    @Override
    public Object deserialize(final String data)
        throws SerializeException
    {
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        
        try {
            final TextualDeserializeAction action = this.deserialAction.get();
            action.setText(data);
            
            return AccessController.doPrivileged(action);
        }
        catch (PrivilegedActionException e) {
            throw new SerializeException(e);
        }
    }
    
}
