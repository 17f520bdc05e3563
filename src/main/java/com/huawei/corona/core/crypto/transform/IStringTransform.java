package com.huawei.corona.core.crypto.transform;

/**
 * <p>IStringTransform interface.</p>
 *
 */
public interface IStringTransform
{
    /**
     * <p>transform.</p>
     *
     * @param bytes an array of {@link byte} objects.
     * @return a {@link java.lang.String} object.
     * @throws com.huawei.corona.core.crypto.transform.StringTransformException if any.
     */
    String transform(byte[] bytes)
        throws StringTransformException;

    /**
     * <p>transform.</p>
     *
     * @param source a {@link java.lang.String} object.
     * @return an array of {@link byte} objects.
     * @throws com.huawei.corona.core.crypto.transform.StringTransformException if any.
     */
    byte[] transform(String source)
        throws StringTransformException;
}
