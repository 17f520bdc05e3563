/*
 * Common contract for the algorithms the factory returns: byte and String forms of encrypt and
 * decrypt, each taking optional byte-array parameters, plus a name used in error messages.
 */
package com.huawei.corona.core.crypto;

public interface ICryptoAlgorithm
{
    public String name();

    public byte[] encrypt(final byte[] source, final byte[]... params) throws CryptoException;

    public String encrypt(final String source, final byte[]... params) throws CryptoException;

    public byte[] decrypt(final byte[] source, final byte[]... params) throws CryptoException;

    public String decrypt(final String source, final byte[]... params) throws CryptoException;
}
