package com.allavel.common;

/**
 * Turns values read from maps, preferences and server answers into numbers and strings, giving the
 * default when the value is null, blank or not a number.
 */
public final class NumberParser {

	public static int parseNumber(Object value, int def) {
		return parseInt(value, def);
	}

	public static int parseInt(Object value, int def) {
		String s = orDefault(value, "").trim();
		try {
			return s.length() == 0 ? def : Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static long parseLong(Object value, long def) {
		String s = orDefault(value, "").trim();
		try {
			return s.length() == 0 ? def : Long.parseLong(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static String orDefault(Object value, String def) {
		return value == null ? def : value.toString();
	}

	public static String defaultIfBlank(String value, String def) {
		return value == null || value.trim().length() == 0 ? def : value;
	}

	public static String asString(Object value, String def) {
		return orDefault(value, def);
	}

	public static String stringOrDefault(Object value, String def) {
		return orDefault(value, def);
	}

	public static String getStringOr(Object value, String def) {
		return orDefault(value, def);
	}

	public static String parseOrDefault(Object value, String def) {
		return orDefault(value, def);
	}

	public static String valueOrDefault(Object value, String def) {
		return orDefault(value, def);
	}

	public static String format(Object value, String def) {
		return orDefault(value, def);
	}

	public static String formatNumber(Object value, String def) {
		return orDefault(value, def);
	}

	public static int asInt(Object value, int def) {
		return parseInt(value, def);
	}

	public static int intOrDefault(Object value, int def) {
		return parseInt(value, def);
	}

	public static int getIntOr(Object value, int def) {
		return parseInt(value, def);
	}

	public static int parseOrDefault(Object value, int def) {
		return parseInt(value, def);
	}

	public static int valueOrDefault(Object value, int def) {
		return parseInt(value, def);
	}

	public static long getLongOr(Object value, long def) {
		return parseLong(value, def);
	}

	/** Rounds to two decimal places. */
	public static Double round(double value) {
		return Double.valueOf(Math.round(value * 100) / 100.0);
	}
}
