/*
 * One site rule: its code, display name, fileType string, priority, typeId and URL prefixes. The
 * parse listeners fill it in, and SiteConfig and SiteUrls read the fields directly.
 */
package com.allavel.common;

import java.util.ArrayList;

public final class SiteSpec {
    final SiteConfig siteConfig;
    String code;
    String fileType;
    String name;
    int priority;
    int typeId;
    ArrayList urlRules;

    public SiteSpec(SiteConfig siteConfig) {
        this.siteConfig = siteConfig;
        this.code = null;
        this.name = null;
        this.fileType = null;
        this.typeId = 0;
        this.priority = 0;
        this.urlRules = new ArrayList();
    }

    public final String getCode() {
        return this.code;
    }

    public final int getPriority() {
        return this.priority;
    }
}
