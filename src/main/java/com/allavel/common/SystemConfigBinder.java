/*
 * Binder whose only content is a reference to a SystemConfigService instance.
 */
package com.allavel.common;

import android.os.Binder;

public final class SystemConfigBinder extends Binder {
	final SystemConfigService service;
	
	public SystemConfigBinder(SystemConfigService service){
		this.service = service;
	} 
}
