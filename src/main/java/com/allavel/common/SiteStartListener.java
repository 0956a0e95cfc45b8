/*
 * On each element start, appends a fresh SiteSpec to the shared list. End-of-text listeners such
 * as SiteTextListener then write into that last entry.
 */
package com.allavel.common;

import android.sax.StartElementListener;

import java.util.ArrayList;

import org.xml.sax.Attributes;

final class SiteStartListener implements StartElementListener {
    final SystemConfigService service;
    private final ArrayList sites;

    SiteStartListener(SystemConfigService systemConfigService, ArrayList arrayList) {
        this.service = systemConfigService;
        this.sites = arrayList;
    }

    @Override
    public final void start(Attributes attributes) {
        this.sites.add(new SiteSpec(this.service.siteConfigLoader));
    }
}
