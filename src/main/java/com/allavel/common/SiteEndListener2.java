/*
 * End listener for each site element; no work is needed because the child listeners already filled
 * the SiteSpec in place.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class SiteEndListener2 implements EndElementListener {
	final SystemConfigLoader loader;

	SiteEndListener2(SystemConfigLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void end() {

	}
}
