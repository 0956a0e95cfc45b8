/*
 * Single-method callback, called with no arguments to signal a layout change.
 */
package com.allavel.videoplayer;

public interface LayoutChangeCallback {
    void onLayoutChanged();
}
