/*
 * Converts between byte arrays and strings with a charset name fixed at construction, in both
 * directions of the string transform interface. An unknown charset name is not rejected when the
 * object is built; each transform call fails with a StringTransformException instead.
 */
package com.huawei.corona.core.crypto.transform;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * <p>CharTransform class.</p>
 *
 */
public class CharTransform implements IStringTransform
{
    private final String charset;

    /**
     * <p>Constructor for CharTransform.</p>
     *
     * @param charset a {@link java.lang.String} object.
     */
    public CharTransform(String charset)
    {
        this.charset = charset;
    }

    /**
     * <p>Constructor for CharTransform.</p>
     */
    public CharTransform()
    {
        // Reads the JVM default charset's name once, when this instance is built, and keeps that
        // name for every later call.
        this(Charset.defaultCharset().name());
    }

    /** {@inheritDoc} */
    @Override
    public String transform(byte[] source)
        throws StringTransformException
    {
        try
        {
            return new String(source, this.charset);
        }
        catch (UnsupportedEncodingException exp)
        {
            throw new StringTransformException("Transform the byte array to string error.", exp);
        }
    }

    /** {@inheritDoc} */
    @Override
    public byte[] transform(String source)
        throws StringTransformException
    {
        try
        {
            // A null source fails here with a NullPointerException, which this catch does not
            // wrap.
            return source.getBytes(this.charset);
        }
        catch (UnsupportedEncodingException exp)
        {
            throw new StringTransformException("Transform the string to byte array error.", exp);
        }
    }
}
