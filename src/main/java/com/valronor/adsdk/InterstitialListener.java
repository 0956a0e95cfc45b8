/*
 * Declares no methods, so no callbacks reach an implementation.
 */
package com.valronor.adsdk;

public interface InterstitialListener {
}
