package org.zalbeto.pronunciation.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 in CBC mode with PKCS5 padding, the storage format of the lesson rows: the 32-byte key,
 * its first 16 bytes as the IV, and the cipher text as Base64.
 */
public class AES256Cipher {

	public static String AES_Encode(String str, String key) {
		byte[] data = run(Cipher.ENCRYPT_MODE, str.getBytes(StandardCharsets.UTF_8), key);
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String AES_Decode(String str, String key) {
		// DEFAULT decoding also accepts line breaks. Encoding writes one line with NO_WRAP.
		byte[] data = run(Cipher.DECRYPT_MODE, Base64.decode(str, Base64.DEFAULT), key);
		return new String(data, StandardCharsets.UTF_8);
	}

	private static byte[] run(int mode, byte[] input, String key) {
		// The key must be 16, 24 or 32 bytes in UTF-8, or init throws. The IV is its first 16
		// bytes.
		byte[] keyData = key.getBytes(StandardCharsets.UTF_8);
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(keyData, "AES"),
					new IvParameterSpec(Arrays.copyOf(keyData, 16)));
			return cipher.doFinal(input);
		} catch (GeneralSecurityException e) {
			// This is unchecked so callers need no throws clause. A wrong key or corrupt text
			// fails here.
			throw new IllegalStateException(e);
		}
	}
}
