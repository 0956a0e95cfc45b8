/*
 * SAX end-of-text callback that parses the element's text as an int and stores it as the level of
 * the most recently added ParsedItem.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class LevelListener implements EndTextElementListener {
    final ServiceConfig serviceConfig;
    private final ArrayList items;

    LevelListener(ServiceConfig serviceConfig, ArrayList arrayList) {
        this.serviceConfig = serviceConfig;
        this.items = arrayList;
    }

    @Override
    public final void end(String str) {
        // Blank text or an empty list is ignored, and non-numeric text throws
        // NumberFormatException.
        if (str != null && !str.trim().equals("") && this.items.size() > 0) {
            ((ParsedItem) this.items.get(this.items.size() - 1)).level = Integer.parseInt(str);
        }
    }
}
