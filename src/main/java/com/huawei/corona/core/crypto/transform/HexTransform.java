package com.huawei.corona.core.crypto.transform;

import java.util.Locale;

/**
 * <p>HexTransform class.</p>
 *
 */
public class HexTransform implements IStringTransform
{
    private static final int HEX_RADIX = 16;

    private static final int HEX_BYTE_LEN = 2;

    /**
     * 256, added to a negative byte to get its unsigned value, e.g. -1 + 256 = 255, written as
     * "ff".
     */
    private static final int BYTE_RANGE = HEX_RADIX * HEX_RADIX;

    private final boolean upperCase;

    /**
     * <p>Constructor for HexTransform.</p>
     *
     * @param upperCase a boolean.
     */
    public HexTransform(boolean upperCase)
    {
        this.upperCase = upperCase;
    }

    /**
     * <p>Constructor for HexTransform.</p>
     */
    public HexTransform()
    {
        this(true);
    }

    /** {@inheritDoc} */
    @Override
    public String transform(byte[] source)
        throws StringTransformException
    {
        StringBuilder buffer = new StringBuilder(source.length << 1);
        String hex = null;

        // Each byte is widened to an int, so values run from -128 to 127 before the correction
        // below.
        for (int element : source)
        {
            /*byte MSB is 1 which can cause the value to be negative*/
            if (element < 0)
            {
                element += BYTE_RANGE;
            }

            hex = Integer.toHexString(element);

            /*Hex value of '15' is 'f', so we will add '0' to the hex value for the hex value of '5' is '05'*/
            if (hex.length() < HEX_BYTE_LEN)
            {
                // Pads single-digit values so every byte yields exactly two characters, e.g. 5
                // gives "05" and the output is twice the input length.
                buffer.append("0");
            }

            buffer.append(hex);
        }

        String value = buffer.toString();

        if (this.upperCase)
        {
            /*For hex string, we will use Locale.US, because the char of hex string belongs to [0~9A~Za~z]*/
            value = value.toUpperCase(Locale.US);
        }

        return value;
    }

    /** {@inheritDoc} */
    @Override
    public byte[] transform(String source)
        throws StringTransformException
    {
        /*The source string is valid when its length is an even number*/
        if (source.length() != (source.length() >> 1) << 1)
        {
            // An odd length would leave half a byte, e.g. "abc"; an empty string passes and gives
            // an empty array.
            throw new StringTransformException("The source string is not a valid hex string.");
        }

        // Two hex characters per byte, e.g. "0aff" gives 2 bytes.
        byte[] result = new byte[source.length() >> 1];

        try
        {
            for (int i = 0; i < result.length; i++)
            {
                String byteStr = source.substring(i << 1, (i + 1) << 1);
                // Upper and lower case are both accepted; a non-hex pair raises
                // NumberFormatException, reported below.
                int value = Integer.parseInt(byteStr, HEX_RADIX);

                /*If byte MSB is 1, the integer may be larger than 127*/
                if (value > Byte.MAX_VALUE)
                {
                    // Folds 128..255 back into the signed byte range, e.g. "ff" is 255 - 256 = -1.
                    value -= BYTE_RANGE;
                }

                result[i] = (byte) value;
            }
        }
        catch (NumberFormatException exp)
        {
            throw new StringTransformException("The source string is not a valid hex string.", exp);
        }

        return result;
    }
}
