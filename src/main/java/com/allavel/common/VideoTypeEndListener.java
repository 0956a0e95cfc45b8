/*
 * Empty end callback for the videotype element in fetchFlvInfo.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class VideoTypeEndListener implements EndElementListener{
public final void end() {
    
}
}
