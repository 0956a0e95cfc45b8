package com.allavel.cartoonapp;

import android.os.Binder;

/**
 * Returned from binding so that same-process clients can reach the service object directly.
 */
public final class DownloadBinder extends Binder {
	
	final DownloadService service;
	
	public DownloadBinder(DownloadService service) {
		this.service = service;
	}

	final DownloadService getService(){
		return service;
	}
}
