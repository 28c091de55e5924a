package com.android.jtsysex.encrypt;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding; the key is the UTF-8 bytes of the given string (the 32-character md5 hex
 * string gives AES-256). The server decrypts with the same key, so no IV is sent.
 */
public class TAES {

	private SecretKeySpec keySpec;

	public TAES(String szKey)
	{
		keySpec = new SecretKeySpec(szKey.getBytes(StandardCharsets.UTF_8), "AES");
	}

	public byte[] encrypt(String szData) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		return cipher.doFinal(szData.getBytes(StandardCharsets.UTF_8));
	}

	public static String bytesToHex(byte[] data)
	{
		StringBuilder hex = new StringBuilder(data.length * 2);
		for (byte b : data)
		{
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}

}
