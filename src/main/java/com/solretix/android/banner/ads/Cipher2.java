/*
 * DES in CBC mode with PKCS5 padding, keyed by a string forced to eight characters and using one
 * fixed IV for all calls. encrypt returns Base64 text and encryptToBytes returns raw bytes.
 * decrypt takes raw bytes and returns UTF-8 text. Failures give an empty string or null instead of
 * an exception.
 */
package com.solretix.android.banner.ads;

import com.solretix.android.banner.asset.Base64Coder;
import com.solretix.android.banner.asset.DataValidator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Cipher2 {
	/**
	 * Shared by every call, so both sides must use the same IV.
	 */
	private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };

	/** 将密钥截断为8位，不足8位时用*补齐 */
	private static String makeKey(String paramString) {
		// Example: "abc" becomes "abc*****" and "abcdefghij" becomes "abcdefgh"; an invalid key
		// returns null.
		Object localObject = null;
		if (DataValidator.isValid(paramString)) {
			int i = paramString.length();
			if (i > 8) {
				localObject = paramString.substring(0, 8);
			} else {
				int k = 8 - i;
				StringBuilder localStringBuilder = new StringBuilder(paramString);
				for (int m = 0; m < k; m++) {
					localStringBuilder.append("*");
				}
				localObject = localStringBuilder.toString();
			}
		}		
		return (String) localObject;
	}

	public static String encrypt(String paramString1, String paramString2) {
		String key = "";
		// Returns "" when the key is invalid or encryption fails.
		if (DataValidator.isValid(paramString2)) {
			String localObject = makeKey(paramString2);

			IvParameterSpec localIvParameterSpec = new IvParameterSpec(iv);
			SecretKeySpec localSecretKeySpec = new SecretKeySpec(
					localObject.getBytes(), "DES");
			try {
				Cipher localCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				// Mode 1 is Cipher.ENCRYPT_MODE; the 2 in decrypt is DECRYPT_MODE.
				localCipher.init(1, localSecretKeySpec, localIvParameterSpec);
				byte[] arrayOfByte1 = localCipher
						.doFinal(paramString1.getBytes("utf-8"));
				key = Base64Coder.encode(arrayOfByte1);
			} catch (Exception localException) {
			}

		}
		return key;
	}

	public static String decrypt(byte[] paramArrayOfByte, String paramString) {
		// Any failure, including a null key or bad padding, is printed and yields "", so callers
		// cannot tell a failure from empty plaintext.
		String temp = "";
		try {
			String str = makeKey(paramString);
			IvParameterSpec localIvParameterSpec = new IvParameterSpec(iv);
			SecretKeySpec localSecretKeySpec = new SecretKeySpec(str.getBytes(),
					"DES");

			Cipher localCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			localCipher.init(2, localSecretKeySpec, localIvParameterSpec);
			byte[] arrayOfByte = localCipher.doFinal(paramArrayOfByte);

			temp = new String(arrayOfByte, "utf-8");

		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return temp;
	}

	public static byte[] encryptToBytes(String paramString1, String paramString2) {
		// Returns null when the key is invalid or encryption fails.
		byte[] arrayOfByte = null;
		String str = makeKey(paramString2);

		if (DataValidator.isValid(str)) {
			IvParameterSpec localIvParameterSpec = new IvParameterSpec(iv);
			SecretKeySpec localSecretKeySpec = new SecretKeySpec(str.getBytes(),
					"DES");

			try {
				Cipher localCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				localCipher.init(1, localSecretKeySpec, localIvParameterSpec);
				arrayOfByte = localCipher.doFinal(paramString1
						.getBytes("utf-8"));
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		return arrayOfByte;
	}
}
