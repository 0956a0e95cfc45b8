/*
 * Stores the trimmed resourcecode text as the name of the shared currentResult.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

final class ResourceCodeListener implements EndTextElementListener{
public final void end(String body) {
    if (body == null) {return;}
    VideoSourceFetcher.currentResult.setName(body.trim());
}
}
