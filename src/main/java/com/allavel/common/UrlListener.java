/*
 * SAX end-of-text callback that stores the element's text as the URL of the most recently added
 * ParsedItem.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class UrlListener implements EndTextElementListener {
    final ServiceConfig serviceConfig;
    private final ArrayList items;

    UrlListener(ServiceConfig serviceConfig, ArrayList arrayList) {
        this.serviceConfig = serviceConfig;
        this.items = arrayList;
    }

    @Override
    public final void end(String str) {
        // Blank text, or text before any item exists, is ignored.
        if (str != null && !str.trim().equals("") && this.items.size() > 0) {
            ((ParsedItem) this.items.get(this.items.size() - 1)).setUrl(new String(str));
        }
    }
}
