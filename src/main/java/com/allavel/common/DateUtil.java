package com.allavel.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time texts.
 */
public final class DateUtil {

	public static String currentTimeMillisString() {
		return String.valueOf(System.currentTimeMillis());
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
