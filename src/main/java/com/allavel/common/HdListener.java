/*
 * Parses the trimmed hd text as the status of the shared currentResult; non-numeric text throws
 * NumberFormatException.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

final class HdListener implements EndTextElementListener{
public final void end(String body) {
    if (body == null) {return;}
    VideoSourceFetcher.currentResult.setStatus(Integer.parseInt(body.trim()));
}
}
