/*
 * Stores any non-blank status text as the target MediaSource's name, then checks the value against
 * "0".
 */
package com.allavel.common;

import android.app.Application;
import android.sax.EndTextElementListener;

import com.allavel.StringIds;
import com.allavel.common.data.MediaSource;

final class ResponseCheckListener implements EndTextElementListener {

	private final MediaSource target;
	private final Application application;
	
	ResponseCheckListener(MediaSource target,
			Application application) {
		this.target = target;
		this.application = application;
	}

	public final void end(String body) {
		if (body != null && !body.trim().equals("")) {
			String status = new String(body);
			target.setName(status);
			// This holds unless the status is exactly "0". An ApiException is created and caught
			// at once, so only a stack trace is printed and parsing continues.
			if (!"0".endsWith(status)) {
				try {
					throw new ApiException(application.getString(StringIds.serviceErrorMessage));
				} catch (ApiException e) {				
					e.printStackTrace();
				}
			}
		}
	}	
}
