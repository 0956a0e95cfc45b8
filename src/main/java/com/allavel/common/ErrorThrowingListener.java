/*
 * Checks a status element's text. When the text is non-blank and not exactly "0", it builds an
 * ApiException with a resource message and only prints its stack trace, so parsing continues.
 */
package com.allavel.common;

import android.app.Application;
import android.sax.EndTextElementListener;

import com.allavel.StringIds;

final class ErrorThrowingListener implements EndTextElementListener {

	private final Application application;
	
	ErrorThrowingListener(
			Application application) {
		this.application = application;
	}

	/**
	 * "0".endsWith(body) holds only for "0" or an empty body, so " 0" or "1" is reported.
	 */
	public final void end(String body) {
		if (body != null && !body.trim().equals("") && !"0".endsWith(new String(body))) {
			try {
				throw new ApiException(application.getString(StringIds.serviceErrorMessage));
			} catch (ApiException e) {				
				e.printStackTrace();
			}
		}
	}	
}
