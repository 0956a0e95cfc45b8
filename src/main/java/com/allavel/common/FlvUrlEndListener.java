/*
 * Empty end callback registered on the flvurl element in fetchFlvUrls; it does nothing.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class FlvUrlEndListener implements EndElementListener{
public final void end() {
    
}
}
