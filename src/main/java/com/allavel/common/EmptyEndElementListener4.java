/*
 * SAX end-element listener whose end method performs no action at all.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class EmptyEndElementListener4 implements EndElementListener {

	public final void end() {
		// Do nothing
	}	
}
