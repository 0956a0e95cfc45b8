/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hex characters, or an
 * empty string on failure.
 */
package com.valronor.adsdk;

import java.security.MessageDigest;

public final class Md5Util {
	public static String md5(String s) {
		String md5;
		try {
			byte[] source = s.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5"
					.toUpperCase());
			byte[] array = source;
			for (int i = 0; i < array.length; i++) {
				messageDigest.update(array[i]);
			}
			byte[] temp = messageDigest.digest();
			StringBuffer hexstr = new StringBuffer("");
			for (int i = 0; i < temp.length; i++) {
				int b = temp[i] & 255;
				// Pads bytes below 16, so 0x0A becomes "0A" rather than "A".
				if (b < 16) {
					hexstr.append("0");
				}
				hexstr.append(String.valueOf(Integer.toString(b, 16).toUpperCase()));
			}
			return hexstr.toString();
		} catch (Exception e) {
			// Any exception, including a null input, yields "".
			md5 = "";
		}
		return md5;
	}
}
