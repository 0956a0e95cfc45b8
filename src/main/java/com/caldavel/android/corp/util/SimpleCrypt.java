/*
 * Declares an empty public class with no fields or methods.
 */
package com.caldavel.android.corp.util;

public class SimpleCrypt {
}
