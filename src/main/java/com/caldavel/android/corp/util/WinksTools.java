package com.caldavel.android.corp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small string, stream and image helpers of the caller-ID service.
 */
public class WinksTools {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** True for a non-empty string of the digits 0-9 only. */
	public static boolean isDigits(String str) {
		if (isEmpty(str))
			return false;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) < '0' || str.charAt(i) > '9')
				return false;
		}
		return true;
	}

	/**
	 * Hides a phone number in the stored call lists: each digit d becomes the letter 'a' + d, any
	 * other character stays.
	 */
	public static String encodeDigits(String str) {
		if (str == null)
			return "";
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			sb.append(c >= '0' && c <= '9' ? (char) ('a' + (c - '0')) : c);
		}
		return sb.toString();
	}

	public static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	public static Bitmap toBitmap(byte[] data) {
		if (data == null || data.length == 0)
			return null;
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
