/*
 * Declares no methods, so holding one triggers no callbacks.
 */
package com.valronor.adsdk;

public interface BannerListener {
}
