/*
 * Round-trips text and bytes through the static CryptoFacade for several algorithm names, with and
 * without a given key and IV. It also checks the hex form of digests and BASE64, and the errors
 * for one-way, unknown and wrong-key cases.
 */
package com.huawei.corona.core.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Encrypting, decrypting and digesting through CryptoFacade (D11).
 */
public class CryptoFacadeTest {
    /**
     * 24 ASCII bytes, the key length that three-key DESede takes.
     */
    private static final byte[] KEY = "k3y-0f-24-bytes-for-3des".getBytes(StandardCharsets.US_ASCII);

    /**
     * 8 bytes, one DES block, the IV length for DES and DESede.
     */
    private static final byte[] IV = "iv-8byte".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void cipherFormsRoundTripWithFallbackOrGivenKey() throws Exception {
        // Called without a key, each of these uses the facade's fallback key, and the String
        // result is upper-case hex.
        String[] names = {"DES_PKCS5Padding", "DESede_PKCS5Padding", "AES"};
        for (String name : names) {
            String hex = CryptoFacade.encrypt(name, "plain text");
            assertTrue(name, hex.matches("[0-9A-F]+"));
            assertEquals(name, "plain text", CryptoFacade.decrypt(name, hex));
        }
        // With no padding the input must fill whole blocks; "8 bytes!" is exactly one 8-byte
        // block.
        String cbc = CryptoFacade.encrypt("DESede_Nopadding", "8 bytes!", KEY, IV);
        // The IV changes the cipher text, so the form with an IV differs from the one without.
        assertNotEquals(CryptoFacade.encrypt("DESede_Nopadding", "8 bytes!", KEY), cbc);
        assertEquals("8 bytes!", CryptoFacade.decrypt("DESede_Nopadding", cbc, KEY, IV));
        byte[] bytes = CryptoFacade.encrypt("DES_Nopadding", "8 bytes!".getBytes("UTF-8"));
        assertArrayEquals("8 bytes!".getBytes("UTF-8"), CryptoFacade.decrypt("DES_Nopadding", bytes));
    }

    @Test
    public void digestsAndBase64GiveUpperCaseHex() throws Exception {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", CryptoFacade.encrypt("MD5", "abc"));
        // "abc" is "YWJj" in BASE64, and the String form is the hex of those bytes.
        assertEquals("59574A6A", CryptoFacade.encrypt("BASE64", "abc"));
        assertEquals("abc", CryptoFacade.decrypt("BASE64", "59574A6A"));
    }

    @Test
    public void digestCannotBeDecrypted() throws Exception {
        try {
            // MD5 is one-way, so decrypt throws UnsupportedOperationException rather than
            // CryptoException.
            CryptoFacade.decrypt("MD5", "900150983CD24FB0D6963F7D28E17F72");
            fail();
        } catch (UnsupportedOperationException e) {
            // expected
        }
    }

    @Test
    public void unknownAlgorithmIsRefused() {
        assertFalse(CryptoFacade.isSupportedAlgorithm("ROT13"));
        try {
            CryptoFacade.encrypt("ROT13", "abc");
            fail();
        } catch (CryptoException e) {
            // The refusal names the algorithm in its message.
            assertTrue(e.getMessage().contains("ROT13"));
        }
    }

    @Test
    public void wrongKeyFailsToDecrypt() throws Exception {
        byte[] cipher = CryptoFacade.encrypt("DESede_PKCS5Padding", "secret".getBytes("UTF-8"), KEY);
        try {
            // Decrypting with a different 24-byte key must end in CryptoException.
            CryptoFacade.decrypt("DESede_PKCS5Padding", cipher, "another-key-of-24-bytes!".getBytes("UTF-8"));
            fail();
        } catch (CryptoException e) {
            // expected
        }
    }
}
