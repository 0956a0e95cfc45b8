/*
 * Sets the shared current result's type from the trimmed text; non-numeric text throws.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

final class ResultCodeListener implements EndTextElementListener {

	public final void end(String body) {
		if (body != null)
			VideoSourceFetcher.currentResult.setType(Integer.parseInt(body.trim()));
	}	
}
