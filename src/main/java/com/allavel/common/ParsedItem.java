/*
 * Holds one parsed entry's title, URL and level, filled in by SAX text listeners that write into
 * the last item of a shared list.
 */
package com.allavel.common;

public final class ParsedItem {
    final ServiceConfig serviceConfig;
    int level;
    private String title;
    private String url;

    public ParsedItem(ServiceConfig serviceConfig) {
        this.serviceConfig = serviceConfig;
        this.title = null;
        this.url = null;
        // Level stays 1 unless LevelListener sets it.
        this.level = 1;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String str) {
        this.url = str;
    }
}
