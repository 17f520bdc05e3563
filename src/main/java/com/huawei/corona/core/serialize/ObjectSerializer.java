/*
 * Turns an object graph into a compact byte form and back, using reflection on each object's
 * fields and writing class names into the stream so the reader can rebuild the same types.
 * serialize fills a per-thread ByteBuffer through writeObject, which dispatches by kind (boxed
 * primitive, String, array, enum, Collection, Map, plain object) and recurses; deserialize reads
 * the same layout through readObject, whose branch order mirrors writeObject's. Each value written
 * by writeObject starts with a presence byte (0 for null), may be followed by a length-prefixed
 * UTF-8 class name, then the value. Both directions depend on FIELD_CACHE returning a class's
 * fields in the same order.
 */
package com.huawei.corona.core.serialize;

import com.huawei.corona.core.cache.IFieldCache;
import com.huawei.corona.core.cache.impl.ThreadLevelFieldCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ObjectSerializer implements ISerializer<byte[]> {

    private static final String CHARSET = "UTF-8";
    /**
     * Starting capacity of each thread's buffer, 5 MiB; serialize doubles it when a graph does not
     * fit.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024 * 5;

    private static final IFieldCache FIELD_CACHE = new ThreadLevelFieldCache(
            ThreadLevelFieldCache.SERIALIZABLE_MODIFIERS, true);

    /**
     * One buffer per thread, so concurrent serialize calls never share a position; the bytes are
     * copied out before returning, which lets the next call on the same thread reuse it.
     */
    private static final ThreadLocal<ByteBuffer> BYTE_BUFFER = new ThreadLocal<ByteBuffer>() {
        @Override
        public ByteBuffer initialValue() {
            return ByteBuffer.allocate(DEFAULT_BUFFER_SIZE);
        }
    };

    /**
     * Expects the layout serialize produces with a class name: presence byte, class name, value.
     * Truncated input surfaces as BufferUnderflowException rather than SerializeException, and an
     * empty array fails on the first get.
     */
    public Object deserialize(byte[] binary) throws SerializeException {
        ByteBuffer buffer = ByteBuffer.wrap(binary);
        if (buffer.get() == 0) {
            return null;
        } else {
            Class<?> clazz = null;
            try {
                clazz = Class.forName(readClassName(buffer));
                return readObject(clazz, buffer);
            } catch (ClassNotFoundException e) {
                throw new SerializeException(e);
            }
        }
    }

    /**
     * Example: a graph needing 7 MiB overflows the 5 MiB buffer, a 10 MiB buffer is installed and
     * the whole graph is written again from the start; that larger buffer stays as the thread's
     * buffer for later calls.
     */
    public byte[] serialize(Object object) throws SerializeException {
        ByteBuffer buffer = BYTE_BUFFER.get();
        buffer.clear();
        try {
            writeObject(object, buffer, true);
        } catch (BufferOverflowException e) {
            // a larger graph is written again into a thread buffer of twice the size
            BYTE_BUFFER.set(ByteBuffer.allocate(buffer.capacity() * 2));
            return serialize(object);
        }
        // flip sets the limit to the bytes written, so the returned array has exactly the encoded
        // length, not the buffer's capacity.
        buffer.flip();
        byte[] binary = new byte[buffer.limit()];
        buffer.get(binary);
        return binary;
    }

    /**
     * Maps a primitive class to its wrapper so Modifier.isFinal holds and the written name can be
     * loaded by Class.forName, which cannot resolve names such as "int". Example: an int[] gets
     * the shared name "java.lang.Integer".
     */
    private Class<?> getClass(Class<?> primitiveClazz) {
        if (primitiveClazz.equals(Character.TYPE)) {
            return Character.class;
        }

        if (primitiveClazz.equals(Boolean.TYPE)) {
            return Boolean.class;
        }

        if (primitiveClazz.equals(Byte.TYPE)) {
            return Byte.class;
        }

        if (primitiveClazz.equals(Short.TYPE)) {
            return Short.class;
        }

        if (primitiveClazz.equals(Integer.TYPE)) {
            return Integer.class;
        }

        if (primitiveClazz.equals(Long.TYPE)) {
            return Long.class;
        }

        if (primitiveClazz.equals(Float.TYPE)) {
            return Float.class;
        }

        if (primitiveClazz.equals(Double.TYPE)) {
            return Double.class;
        }
        return primitiveClazz;
    }

    private boolean isCollection(Class<?> clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }

    private boolean isMap(Class<?> clazz) {
        return Map.class.isAssignableFrom(clazz);
    }

    /**
     * A new instance of the container class; views without an accessible no-arg constructor
     * (unmodifiable, fixed-size or empty ones) come back as the given modifiable fallback.
     */
    private Object newContainer(Class<?> clazz, Object fallback) {
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            return fallback;
        } catch (IllegalAccessException e) {
            return fallback;
        }
    }

    /**
     * Whether the first object's class is final and all the other non-null objects are of it, so
     * that the class name is written once for all.
     */
    private boolean isOneFinalClass(Object first, Collection<?> objects) {
        // A null first element, or one of a non-final class, makes every element carry its own
        // name, since elements of subclasses could differ.
        if (first == null || !Modifier.isFinal(first.getClass().getModifiers())) {
            return false;
        }
        for (Object object : objects) {
            if (object != null && !object.getClass().equals(first.getClass())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fields declared as neither primitive, wrapper nor String carry their runtime class name; the
     * writer and the reader both ask here.
     */
    private boolean isNamedField(Class<?> fieldType) {
        // Example: a field declared List holding an ArrayList writes "java.util.ArrayList", while
        // an int, Integer or String field writes no name because its declared type already tells
        // the reader.
        return !isPrimitive(fieldType) && !fieldType.equals(String.class);
    }

    /**
     * The eight wrappers and Void count as primitive alongside the primitive types themselves, and
     * all of them go through readPrimitive and writePrimitive.
     */
    private boolean isPrimitive(Class<?> clazz) {
        boolean flag = clazz.isPrimitive();
        flag |= clazz.equals(Integer.class);
        flag |= clazz.equals(Short.class);
        flag |= clazz.equals(Long.class);
        flag |= clazz.equals(Float.class);
        flag |= clazz.equals(Double.class);
        flag |= clazz.equals(Character.class);
        flag |= clazz.equals(Byte.class);
        flag |= clazz.equals(Boolean.class);
        flag |= clazz.equals(Void.class);
        return flag;
    }

    private String readClassName(ByteBuffer buffer) throws SerializeException {
        return readString(buffer);
    }

    /**
     * Reads the layout writeArray produces: an int count, then, for a non-zero count, a header
     * byte where 0 means one shared class name follows and 1 means each element names its own
     * class. Each element then begins with its presence byte; the header byte reads the opposite
     * way from the presence flag.
     */
    private List<Object> readCollection(ByteBuffer buffer) throws SerializeException {
        int length = buffer.getInt();
        if (length == 0) {
            return new ArrayList<Object>();
        } else {
            boolean simple = (buffer.get() == 0);
            Class<?> clazz = null;
            try {
                if (simple) {
                    clazz = Class.forName(readClassName(buffer));
                }
                List<Object> collection = new ArrayList<Object>();
                for (int i = 0; i < length; i++) {
                    if (buffer.get() == 0) {
                        // keep the null element at its position
                        collection.add(i, null);
                        continue;
                    }
                    if (!simple) {
                        clazz = Class.forName(readClassName(buffer));
                    }
                    collection.add(i, readObject(clazz, buffer));
                }
                return collection;
            } catch (ClassNotFoundException e) {
                throw new SerializeException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Collection<Object> readCollection(Class<?> clazz, ByteBuffer buffer) throws SerializeException {
        // Elements are read into an ArrayList first and then copied into the target container, so
        // a sorted or set target applies its own ordering and equality rules.
        List<Object> list = readCollection(buffer);
        Collection<Object> collection = (Collection<Object>) newContainer(clazz,
                Set.class.isAssignableFrom(clazz) ? new LinkedHashSet<Object>() : new ArrayList<Object>());
        collection.addAll(list);
        return collection;
    }

    /**
     * Layout from writeMap: count, key header byte with an optional shared key class, value header
     * byte with an optional shared value class, then each entry's key and value, each with its own
     * presence byte; null keys and values are put as null.
     */
    @SuppressWarnings("unchecked")
    private Object readMap(Class<?> clazz, ByteBuffer buffer) throws SerializeException {
        int length = buffer.getInt();
        // An empty map still gets the written container class, because writeMap stops right after
        // the count.
        if (length == 0) {
            return newContainer(clazz, new LinkedHashMap<Object, Object>());
        } else {
            boolean simpleKey = (buffer.get() == 0);
            Class<?> keyClass = null;
            try {
                if (simpleKey) {
                    keyClass = Class.forName(readClassName(buffer));
                }
                boolean simpleValue = (buffer.get() == 0);
                Class<?> valueClass = null;
                if (simpleValue) {
                    valueClass = Class.forName(readClassName(buffer));
                }
                Map<Object, Object> map = (Map<Object, Object>) newContainer(clazz,
                        new LinkedHashMap<Object, Object>());
                Object key = null;
                Object value = null;
                for (int i = 0; i < length; i++) {
                    if (buffer.get() != 0) {
                        if (!simpleKey) {
                            keyClass = Class.forName(readClassName(buffer));
                        }
                        key = readObject(keyClass, buffer);
                    } else {
                        key = null;
                    }
                    if (buffer.get() != 0) {
                        if (!simpleValue) {
                            valueClass = Class.forName(readClassName(buffer));
                        }
                        value = readObject(valueClass, buffer);
                    } else {
                        value = null;
                    }
                    map.put(key, value);
                }

                return map;
            } catch (ClassNotFoundException e) {
                throw new SerializeException(e);
            }
        }
    }

    /**
     * Branches are tested in the same order as writeObject's, so a class matching more than one
     * kind is read the way it was written; reordering only one side breaks the format.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object readObject(Class<?> clazz, ByteBuffer buffer) throws SerializeException {
        if (isPrimitive(clazz)) {
            return readPrimitive(clazz, buffer);
        } else if (clazz.equals(String.class)) {
            return readString(buffer);
        } else if (clazz.isArray()) {
            // Arrays reuse the collection layout; Array.set unboxes, so Integer elements read for
            // an int[] are stored back as ints.
            List<Object> collection = readCollection(buffer);
            Object objectArray = Array.newInstance(clazz.getComponentType(),
                    collection.size());
            int length = Array.getLength(objectArray);
            for (int i = 0; i < length; i++) {
                Array.set(objectArray, i, collection.get(i));
            }
            return objectArray;
        } else if (clazz.isEnum()) {
            // Enum constants travel by name, so data holding a constant that no longer exists
            // fails in Enum.valueOf with IllegalArgumentException.
            return Enum.valueOf((Class) clazz, readString(buffer));
        } else if (isCollection(clazz)) {
            return readCollection(clazz, buffer);
        } else if (isMap(clazz)) {
            return readMap(clazz, buffer);
        } else {
            return readComplexType(clazz, buffer);
        }
    }

    /**
     * Needs an accessible no-arg constructor; fields whose presence byte is 0 are skipped and keep
     * whatever the constructor gave them.
     */
    private Object readComplexType(Class<?> clazz, ByteBuffer buffer) throws SerializeException {
        try {
            Object object = clazz.newInstance();
            Collection<Field> fields = FIELD_CACHE.getFields(clazz);

            Class<?> fieldClass = null;
            Object value = null;

            for (Field field : fields) {
                if (buffer.get() == 0) {
                    continue;
                }
                fieldClass = field.getType();
                if (isNamedField(fieldClass)) {
                    fieldClass = Class.forName(readClassName(buffer));
                }
                value = readObject(fieldClass, buffer);
                if (value != null) {
                    field.set(object, value);
                }
            }

            return object;
        } catch (InstantiationException e) {
            throw new SerializeException(e);
        } catch (IllegalAccessException e) {
            throw new SerializeException(e);
        } catch (ClassNotFoundException e) {
            throw new SerializeException(e);
        }
    }

    /**
     * Widths match writePrimitive: char 2 bytes, boolean 1 byte (only a byte above 0 reads as
     * true), byte 1, short 2, int 4, long 8, float 4, double 8.
     */
    private Object readPrimitive(Class<?> clazz, ByteBuffer buffer) {
        if (PrimitiveCheck.isCharacter(clazz)) {
            return buffer.getChar();
        } else if (PrimitiveCheck.isBoolean(clazz)) {
            return buffer.get() > 0 ? true : false;
        } else if (PrimitiveCheck.isByte(clazz)) {
            return buffer.get();
        } else if (PrimitiveCheck.isShort(clazz)) {
            return buffer.getShort();
        } else if (PrimitiveCheck.isInteger(clazz)) {
            return buffer.getInt();
        } else if (PrimitiveCheck.isLong(clazz)) {
            return buffer.getLong();
        } else if (PrimitiveCheck.isFloat(clazz)) {
            return buffer.getFloat();
        } else if (PrimitiveCheck.isDouble(clazz)) {
            return buffer.getDouble();
        } else {
            return null;
        }
    }

    /**
     * A 4-byte count of bytes, not characters, then the UTF-8 bytes; writeString and
     * writeClassName write the same layout.
     */
    private String readString(ByteBuffer buffer) throws SerializeException {
        int length = buffer.getInt();
        byte[] binary = new byte[length];
        buffer.get(binary);
        try {
            return new String(binary, CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new SerializeException(e);
        }
    }

    /**
     * Writes the count, then for a non-empty array a header byte and each element through
     * writeObject. Example: a String[] of two gets count 2, byte 0, "java.lang.String", then two
     * strings each with a presence byte and no name, because String is final.
     */
    private void writeArray(Object object, ByteBuffer buffer) throws SerializeException {
        int length = Array.getLength(object);
        buffer.putInt(length);
        if (length == 0) {
            return;
        }
        Class<?> clazz = getClass(object.getClass().getComponentType());
        boolean isFinal = Modifier.isFinal(clazz.getModifiers());

        if (isFinal) {
            writeFlag(false, buffer);
            writeClassName(clazz, buffer);
        } else {
            writeFlag(true, buffer);
        }
        Object element = null;
        for (int i = 0; i < length; i++) {
            element = Array.get(object, i);
            writeObject(element, buffer, !isFinal);
        }
    }

    private void writeClassName(Class<?> clazz, ByteBuffer buffer) {
        byte[] className = clazz.getName().getBytes(Charset.forName(CHARSET));
        buffer.putInt(className.length);
        buffer.put(className);
    }

    private void writeFlag(boolean value, ByteBuffer buffer) {
        if (value) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }
    }

    private void writeMap(Map<?, ?> map, ByteBuffer buffer) throws SerializeException {
        // Keys are copied into an array so keys and values are written in one pass of the same
        // order, each value fetched by map.get.
        Object[] keys = map.keySet().toArray();
        buffer.putInt(keys.length);
        if (keys.length == 0) {
            return;
        }
        // The shared-name check uses the first key and that key's value; a null first value makes
        // every value carry its own name.
        boolean isKeyFinal = isOneFinalClass(keys[0], map.keySet());
        if (isKeyFinal) {
            writeFlag(false, buffer);
            writeClassName(keys[0].getClass(), buffer);
        } else {
            writeFlag(true, buffer);
        }

        boolean isValueFinal = isOneFinalClass(map.get(keys[0]), map.values());
        if (isValueFinal) {
            writeFlag(false, buffer);
            writeClassName(map.get(keys[0]).getClass(), buffer);
        } else {
            writeFlag(true, buffer);
        }
        for (Object key : keys) {
            writeObject(key, buffer, !isKeyFinal);
            writeObject(map.get(key), buffer, !isValueFinal);
        }
    }

    @SuppressWarnings("unchecked")
    private void writeObject(Object object, ByteBuffer buffer, boolean withClassName)
            throws SerializeException {
        try {
            if (object == null) {
                writeFlag(false, buffer);
                return;
            }

            writeFlag(true, buffer);

            Class<?> clazz = object.getClass();
            // The flag says whether the class name comes before the value, for every kind of value.
            if (withClassName) {
                writeClassName(clazz, buffer);
            }
            if (isPrimitive(clazz)) {
                writePrimitive(clazz, object, buffer);
            } else if (clazz.equals(String.class)) {
                writeString(object, buffer);
            } else if (clazz.isArray()) {
                writeArray(object, buffer);
            } else if (clazz.isEnum()) {
                writeString(((Enum<?>) object).name(), buffer);
            } else if (object instanceof Collection<?>) {
                // A collection is written as the array its toArray returns, which is why
                // readCollection serves arrays and collections alike.
                Object[] array = ((Collection<Object>) object).toArray();
                writeArray(array, buffer);
            } else if (object instanceof Map<?, ?>) {
                writeMap((Map<?, ?>) object, buffer);
            } else {
                // readComplexType walks the same cached field order; each value goes through
                // writeObject, so a null field costs a single byte.
                Collection<Field> fields = FIELD_CACHE.getFields(clazz);
                Object value = null;

                for (Field field : fields) {
                    field.setAccessible(true);
                    value = field.get(object);
                    writeObject(value, buffer, isNamedField(field.getType()));
                }
            }
        } catch (IOException e) {
            throw new SerializeException(e);
        } catch (IllegalAccessException e) {
            throw new SerializeException(e);
        }
    }

    /**
     * Counterpart of readPrimitive; a boolean goes through writeFlag as one byte, 1 or 0.
     */
    @SuppressWarnings("unchecked")
    private void writePrimitive(Class<?> clazz, Object object, ByteBuffer buffer) {
        if (PrimitiveCheck.isCharacter(clazz)) {
            buffer.putChar(((Character) object).charValue());
        } else if (PrimitiveCheck.isBoolean(clazz)) {
            writeFlag(((Boolean) object).booleanValue(), buffer);
        } else if (PrimitiveCheck.isByte(clazz)) {
            buffer.put(((Byte) object).byteValue());
        } else if (PrimitiveCheck.isShort(clazz)) {
            buffer.putShort(((Short) object).shortValue());
        } else if (PrimitiveCheck.isInteger(clazz)) {
            buffer.putInt(((Integer) object).intValue());
        } else if (PrimitiveCheck.isLong(clazz)) {
            buffer.putLong(((Long) object).longValue());
        } else if (PrimitiveCheck.isFloat(clazz)) {
            buffer.putFloat(((Float) object).floatValue());
        } else if (PrimitiveCheck.isDouble(clazz)) {
            buffer.putDouble(((Double) object).doubleValue());
        }
    }

    private void writeString(Object object, ByteBuffer buffer) throws UnsupportedEncodingException {
        byte[] binary = ((String) object).getBytes(CHARSET);
        buffer.putInt(binary.length);
        buffer.put(binary);
    }
}
