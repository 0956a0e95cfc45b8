/*
 * SAX end-of-text callback that copies the element's text into the title of the most recently
 * added ParsedItem.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class ServiceHandler implements EndTextElementListener {
    final ServiceConfig serviceConfig;
    private final ArrayList items;

    ServiceHandler(ServiceConfig serviceConfig, ArrayList arrayList) {
        this.serviceConfig = serviceConfig;
        this.items = arrayList;
    }

    @Override
    public final void end(String str) {
        // Blank text is skipped, and text arriving before any item exists is dropped rather than
        // failing.
        if (str != null && !str.trim().equals("") && this.items.size() > 0) {
            ((ParsedItem) this.items.get(this.items.size() - 1)).setTitle(new String(str));
        }
    }
}
