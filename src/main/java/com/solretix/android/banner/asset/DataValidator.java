package com.solretix.android.banner.asset;

/**
 * Checks on the strings the SDK reads from answers and storage.
 */
public final class DataValidator {
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** A usable value: not empty and not the text "null". */
    public static boolean isValid(String value) {
        return isNotEmpty(value) && !"null".equalsIgnoreCase(value.trim());
    }
}
