/*
 * Appends each non-blank text body of its element, untrimmed, to the entries list of the given
 * MediaSource.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.data.MediaSource;

final class ListCollectorListener implements EndTextElementListener {

	private final MediaSource target;

	ListCollectorListener(MediaSource target) {
		this.target = target;
	}

	public final void end(String body) {
		if (body != null && !body.trim().equals("")) {
			target.getEntries().add(new String(body));
		}
	}	
}
