package com.allavel.user;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The project's own symmetric encoding of request and response bodies: the text's UTF-8 bytes are
 * mixed with a rolling key and written as Base64. The server reverses it with the same class.
 * encode/decode are the same encoding under the names some callers use.
 */
public final class CipherUtils {

	private static final byte[] KEY = "allavel.user.cipher".getBytes(StandardCharsets.US_ASCII);

	private CipherUtils() {
	}

	private static byte[] mix(byte[] data) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ KEY[i % KEY.length] ^ (i * 31));
		}
		return out;
	}

	/** Returns null for a null text. */
	public static String encrypt(String text) {
		if (text == null) {
			return null;
		}
		return Base64.getEncoder().encodeToString(mix(text.getBytes(StandardCharsets.UTF_8)));
	}

	/** Returns null for a null text or one that is not in this encoding. */
	public static String decrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new String(mix(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static String encode(String text) {
		return encrypt(text);
	}

	public static String decode(String text) {
		return decrypt(text);
	}
}
