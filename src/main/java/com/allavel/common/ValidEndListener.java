/*
 * Empty end callback for the valid element in fetchFlvInfo.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class ValidEndListener implements EndElementListener{
public final void end() {
    
}
}
