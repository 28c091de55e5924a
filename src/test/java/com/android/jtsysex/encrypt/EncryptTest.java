/*
 * Checks the encryption helpers against fixed values: Base64 text, an MD5 hex digest, lowercase
 * hex bytes, and AES output that the JDK's own AES/ECB/PKCS5 cipher must decrypt back to the
 * input.
 */
package com.android.jtsysex.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptTest {

    @Test
    public void base64AesAndMd5() throws Exception {
        byte[] data = {0, 1, (byte) 0xfe, (byte) 0xff};
        // The encoder's output carries a trailing newline, while decrypt is given the text without
        // it.
        assertEquals("AAH+/w==\n", TBase64.encrypt(data));
        assertArrayEquals(data, TBase64.decrypt("AAH+/w=="));

        assertEquals("900150983cd24fb0d6963f7d28e17f72", TMD5.md5("abc"));
        assertEquals("00017f80ff", TAES.bytesToHex(new byte[] {0, 1, 0x7f, (byte) 0x80, (byte) 0xff}));

        String key = TMD5.md5("key");
        String json = "{\"MAC\":\"\",\"CITY\":\"深圳\"}";
        byte[] sealed = new TAES(key).encrypt(json);
        // The JSON is 26 UTF-8 bytes (each Chinese character takes three), so PKCS5 padding to
        // 16-byte blocks gives 32.
        assertEquals(32, sealed.length);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is the 32 hex characters of an MD5 taken as UTF-8 bytes, so this is a 256-bit
        // AES key.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        assertEquals(json, new String(cipher.doFinal(sealed), StandardCharsets.UTF_8));
    }
}
