/*
 * Declares one no-argument callback, adWhirlGeneric, for listeners to implement.
 */
package com.adwhirl;

public interface AdWhirlListener {
    void adWhirlGeneric();
}
