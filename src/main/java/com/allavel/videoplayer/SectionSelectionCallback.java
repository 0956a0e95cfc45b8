/*
 * Callback that receives the index of a chosen section.
 */
package com.allavel.videoplayer;

public interface SectionSelectionCallback {
    void onSectionSelected(int index);
}
