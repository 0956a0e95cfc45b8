/*
 * On each opening service element, creates a ParsedItem bound to the ServiceConfig and appends it
 * to the shared list, which parseXml later installs as the services.
 */
package com.allavel.common;

import android.sax.StartElementListener;

import java.util.ArrayList;

import org.xml.sax.Attributes;

final class ServiceStartListener implements StartElementListener {

	private final ArrayList entries;
	final ServiceConfig service;
	
	ServiceStartListener(ServiceConfig service, ArrayList entries) {
		this.service = service;
		this.entries = entries;
	}

	public final void start(Attributes attributes) {
		ParsedItem item = new ParsedItem(this.service);
		this.entries.add(item);
	}
}
