/*
 * Sets totalPages from the valid text through NumberParser.parseOrDefault, passing -1 as the
 * default; null or blank text leaves totalPages untouched.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.data.MediaSource;

final class ValidTextListener implements EndTextElementListener{
private final MediaSource flvInfo;
    
    ValidTextListener(MediaSource flvInfo) {
    this.flvInfo = flvInfo;
}
public final void end(String body) {
    if (body == null || body.trim().equals("")) {return;}
    this.flvInfo.setTotalPages(NumberParser.parseOrDefault(body, -1));
}
}
