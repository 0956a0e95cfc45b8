/*
 * End-element callback that keeps a SystemConfigService reference and does nothing when the
 * element closes.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class SiteEndListener implements EndElementListener {
    final SystemConfigService service;

    SiteEndListener(SystemConfigService systemConfigService) {
        this.service = systemConfigService;
    }

    @Override
    public final void end() {
    }
}
