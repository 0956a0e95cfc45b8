/*
 * Empty end callback for each playurl element in parsePlayUrls.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class PlayUrlEndListener implements EndElementListener{
public final void end() {
}
}
