/*
 * Sets the MediaSource's pageStart from the videotype text; null or blank text is ignored.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.data.MediaSource;

final class VideoTypeTextListener implements EndTextElementListener{
private final MediaSource flvInfo;
    
    VideoTypeTextListener(MediaSource flvInfo) {
    this.flvInfo = flvInfo;
}
public final void end(String body) {
    if (body == null || body.trim().equals("")) {return;}
    try {
        // The parse runs on the untrimmed text: "4" stores 4, but "4 " or "abc" stores 0.
        this.flvInfo.setPageStart(Integer.valueOf(new String(body)).intValue());
    } catch (NumberFormatException e) {
        this.flvInfo.setPageStart(0);
    }
}
}
