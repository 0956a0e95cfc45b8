/*
 * Holds one load's data, url and referer for its owning source loader, starting with no data and
 * empty strings.
 */
package com.allavel.videoplayer;

final class LoadRequest {
    byte[] data;
    String url;
    String referer;

    final SourceLoader owner;

    LoadRequest(SourceLoader owner) {
        this.owner = owner;
        this.data = null;
        this.url = "";
        this.referer = "";
    }
}
