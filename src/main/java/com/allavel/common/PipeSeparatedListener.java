package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

/**
 * Splits a play URL element on "|" and adds the shared current result to the list.
 */
final class PipeSeparatedListener implements EndTextElementListener {

	private final ArrayList entries;

	PipeSeparatedListener(ArrayList entries) {
		this.entries = entries;
	}

	/**
	 * Every non-blank segment sets the URL on the same currentResult object. The list therefore
	 * holds repeated references to one object whose URL is the last segment. Only the whole body
	 * is trimmed, not each segment.
	 */
	public final void end(String body) {
		if (body != null && !body.trim().equals("")) {			
			if (body.contains("|")) {
				Logger.verbose(VideoSourceFetcher.logTag, "body contains |");
				String[] contents = body.trim().split("\\|");
				for (int k=0;k<contents.length;k++) {
					if (contents[k] != null && !contents[k].trim().equals("")) {
						Logger.verbose(VideoSourceFetcher.logTag, "Segment " + k + ":" + contents[k]);
						VideoSourceFetcher.currentResult.setEntrance(new String(contents[k]));
						entries.add(VideoSourceFetcher.currentResult);
					}
				}				
			} else {
				VideoSourceFetcher.currentResult.setEntrance(new String(body).trim());			
				entries.add(VideoSourceFetcher.currentResult);
			}
		}
	}	
}
