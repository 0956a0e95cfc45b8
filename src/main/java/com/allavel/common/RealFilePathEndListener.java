/*
 * Empty end callback for the isRealfilepath element in fetchFlvInfo.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class RealFilePathEndListener implements EndElementListener{
public final void end() {
    
}
}
