/*
 * At the start of each site element, appends a fresh SiteSpec built with the shared SiteConfig,
 * which every child listener then targets until the next site starts.
 */
package com.allavel.common;

import android.sax.StartElementListener;

import java.util.ArrayList;

import org.xml.sax.Attributes;

final class SiteStartListener2 implements StartElementListener {
	final SystemConfigLoader loader;
	private final ArrayList items;
	private final SiteConfig siteConfig;
	
	SiteStartListener2(SystemConfigLoader loader, ArrayList items, SiteConfig siteConfig) {
		this.loader = loader;
		this.items = items;
		this.siteConfig = siteConfig;
	}

	@Override
	public final void start(Attributes attrs) {
		SiteSpec si = new SiteSpec(this.siteConfig);
		this.items.add(si);
	}
}
