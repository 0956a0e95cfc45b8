package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

/**
 * Splits a play URL element on "|" and adds the current result to the list, one entry a segment.
 */
final class PipeSeparatedListener implements EndTextElementListener {

	private final ArrayList entries;

	PipeSeparatedListener(ArrayList entries) {
		this.entries = entries;
	}

	/**
	 * Each non-blank segment after the first gets a copy of currentResult (name and status) with
	 * its own URL. Only the whole body is trimmed, not each segment.
	 */
	public final void end(String body) {
		if (body != null && !body.trim().equals("")) {			
			if (body.contains("|")) {
				Logger.verbose(VideoSourceFetcher.logTag, "body contains |");
				String[] contents = body.trim().split("\\|");
				for (int k=0;k<contents.length;k++) {
					if (contents[k] != null && !contents[k].trim().equals("")) {
						Logger.verbose(VideoSourceFetcher.logTag, "Segment " + k + ":" + contents[k]);
						if (entries.contains(VideoSourceFetcher.currentResult)) {
							ServiceInfo copy = new ServiceInfo();
							copy.setName(VideoSourceFetcher.currentResult.getName());
							copy.setStatus(VideoSourceFetcher.currentResult.getStatus());
							VideoSourceFetcher.currentResult = copy;
						}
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
