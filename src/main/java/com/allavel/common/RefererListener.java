/*
 * Parses a site's referer text into the typeId of the latest SiteSpec.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class RefererListener implements EndTextElementListener {
	final SystemConfigLoader loader;
	private final ArrayList items;

	RefererListener(SystemConfigLoader loader, ArrayList items) {
		this.loader = loader;
		this.items = items;
	}

	@Override
	public final void end(String body) {
		if (body == null || body.trim().equals("")) return;
		if (this.items.size() > 0) {
			SiteSpec si = (SiteSpec) this.items.get(this.items.size() - 1);
			// The text must be a bare integer with no surrounding spaces, or parseInt throws and
			// parseConfig's catch around Xml.parse fails the whole load.
			si.typeId = Integer.parseInt(body);
		}
	}
}
