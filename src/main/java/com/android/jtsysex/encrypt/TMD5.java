package com.android.jtsysex.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string's UTF-8 bytes as 32 lower-case hex characters.
 */
public class TMD5 {

	public static String md5(String szData)
	{
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return TAES.bytesToHex(digest.digest(szData.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
