/*
 * Empty end callback for the referer element in fetchFlvInfo.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class RefererEndListener implements EndElementListener{
public final void end() {
    
}
}
