/*
 * SAX end-of-text callback that stores the element's text as the code of the most recently added
 * SiteSpec.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class SiteTextListener implements EndTextElementListener {
    final SystemConfigService service;
    private final ArrayList sites;

    SiteTextListener(SystemConfigService systemConfigService, ArrayList arrayList) {
        this.service = systemConfigService;
        this.sites = arrayList;
    }

    @Override
    public final void end(String str) {
        // Blank text, or text before any SiteSpec exists, is ignored.
        if (str != null && !str.trim().equals("") && this.sites.size() > 0) {
            ((SiteSpec) this.sites.get(this.sites.size() - 1)).code = new String(str);
        }
    }
}
