/*
 * One playable link: a type code as in SiteUrls.buildLabel, the URL, its display label, and the
 * service name as source.
 */
package com.allavel.common;

public final class UrlItem {
    final SiteUrls siteUrls;
    public String label;
    public String source;
    public int type;
    public String url;

    public UrlItem(SiteUrls siteUrls, int i, String str, String str2, String str3) {
        this.siteUrls = siteUrls;
        this.type = 0;
        this.url = null;
        this.label = null;
        this.source = null;
        this.type = i;
        this.url = str;
        this.label = str2;
        this.source = str3;
    }
}
