/*
 * Appends each non-blank flvurl text, untrimmed, to the list passed in; null or whitespace-only
 * text adds nothing.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class UrlTextListener implements EndTextElementListener{
    private final ArrayList urls;
    
    UrlTextListener(ArrayList url) {
    this.urls=url;
    }
public final void end(String body) {
    if (body == null || body.trim().equals("")) {return;}
    this.urls.add(new String(body));
}
}
