package com.adwhirl;

/**
 * Has no methods, so it marks a type only.
 */
public interface AdWhirlCallback {
}
