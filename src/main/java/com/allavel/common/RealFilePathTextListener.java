/*
 * Sets the MediaSource's currentPage from the isRealfilepath text, and ignores null or blank text.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.data.MediaSource;

final class RealFilePathTextListener implements EndTextElementListener{
private final MediaSource flvInfo;
    
    RealFilePathTextListener(MediaSource flvInfo) {
    this.flvInfo = flvInfo;
}
public final void end(String body) {
    if (body == null || body.trim().equals("")) {return;}
    try {
        // The text is not trimmed, so " 7" fails like any non-integer, and 0 is stored.
        this.flvInfo.setCurrentPage(Integer.valueOf(new String(body)).intValue());
    } catch (NumberFormatException e) {
        this.flvInfo.setCurrentPage(0);
    }
}
}
