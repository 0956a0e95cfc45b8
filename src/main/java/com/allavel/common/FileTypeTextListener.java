/*
 * Copies the filetype element's text, untrimmed, into the MediaSource as its url; null or
 * whitespace-only text leaves the url unchanged.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.data.MediaSource;

final class FileTypeTextListener implements EndTextElementListener{
private final MediaSource flvInfo;
    
    FileTypeTextListener(MediaSource flvInfo) {
    this.flvInfo = flvInfo;
}
public final void end(String body) {
    if (body == null || body.trim().equals("")) {return;}
    this.flvInfo.setUrl(new String(body));
}
}
