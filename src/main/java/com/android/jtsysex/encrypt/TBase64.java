/*
 * Wraps Android's Base64 codec with DEFAULT flags: encrypt encodes bytes to text, decrypt decodes
 * text back to bytes, and neither uses a key.
 */
package com.android.jtsysex.encrypt;

import android.util.Base64;

public class TBase64 {
	
	public static String encrypt(byte[] data)
	{
		return Base64.encodeToString(data, 0, data.length, Base64.DEFAULT);
	}
	
	public static byte[] decrypt(String szData)
	{
		return Base64.decode(szData, Base64.DEFAULT);
	}

}
