/*
 * Returns the MD5 hash of a string as 32 uppercase hex digits.
 */
package com.solretix.android.banner.ads;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class Md5Util {
	protected static String md5(String string) {
		String result = null;
		// Null or empty input skips hashing and returns null.
		if(string != null && string.length() > 0) {
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(string.getBytes(), 0, string.length());
				byte[] hash = digest.digest();
				// %032X left-pads with zeros, so a hash with leading zero bytes keeps all 32
				// digits.
				result = String.format("%032X", new BigInteger(1, hash));
			} catch (Exception e) {
				result = result.substring(0, 32);
			}
		}
		return result;
	}
}
