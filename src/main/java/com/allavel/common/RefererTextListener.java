/*
 * Sets the MediaSource's pageEnd from the referer text; null or blank text is ignored.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.data.MediaSource;

final class RefererTextListener implements EndTextElementListener{
private final MediaSource flvInfo;
    
    RefererTextListener(MediaSource flvInfo) {
    this.flvInfo = flvInfo;
}
public final void end(String body) {
    if (body == null || body.trim().equals("")) {return;}
    try {
        // The parse runs on the untrimmed text: "12" stores 12, while "12 " or "x" falls back to
        // 0.
        this.flvInfo.setPageEnd(Integer.valueOf(new String(body)).intValue());
    } catch (NumberFormatException e) {
        this.flvInfo.setPageEnd(0);
    }
}
}
