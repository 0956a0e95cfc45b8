/*
 * Fetches the site configuration XML from the URL in the systemConfigUrl string resource and
 * parses it into a SiteConfig held by a lazily created singleton. The constructor loads at once,
 * and getConfig retries the network load whenever no configuration has been accepted yet. Parsing
 * registers one listener per site child element, and each writes into the last SiteSpec appended
 * by SiteStartListener2.
 */
package com.allavel.common;

import android.app.Application;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import com.allavel.StringIds;

public final class SystemConfigLoader {
	private static String configTag="SystemConfigs";
	private SiteConfig config = null;
	private static SystemConfigLoader instance = null;
	
	private Application application = null;
	private SystemConfigLoader(Application application) {
		this.application = application;
		this.loadConfig();
	}

	/**
	 * Only the first call's Application is used; later arguments are ignored.
	 */
	public static SystemConfigLoader getInstance(Application application){
		if(instance==null){
			instance = new SystemConfigLoader(application);
		}
		return instance;
	}
	
	private boolean parseConfig(InputStream is) {
		SiteConfig config = new SiteConfig();

		boolean success = true;

		RootElement root = new RootElement("DOCUMENT");
		final ArrayList sites = new ArrayList();
		Element site = root.getChild("sites").getChild("site");

		site.setStartElementListener(new SiteStartListener2(this, sites, config));
		site.setEndElementListener(new SiteEndListener2(this));

		site.getChild("code").setEndTextElementListener(new CodeListener(this, sites));
		site.getChild("name").setEndTextElementListener(new NameListener(this, sites));
		site.getChild("referer").setEndTextElementListener(new RefererListener(this, sites));
		site.getChild("filetype").setEndTextElementListener(new FileTypeListener(this, sites));
		site.getChild("bitratelevel").setEndTextElementListener(new BitrateListener(this, sites));
		site.getChild("urlrules").getChild("match").setEndTextElementListener(new MatchRuleListener(this, sites));

		try {
			Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());			
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
			return false;
		}

		// Acceptance needs at least one site, and every site needs code, a file type and one or
		// more URL rules; one incomplete site rejects them all and leaves the earlier config in
		// place. For example, two sites where the second lacks filetype return false, and config
		// stays null.
		success = success & sites.size() > 0;
		if (success) {
			for (int i = 0; i < sites.size(); i++) {
				SiteSpec site1 = (SiteSpec)sites.get(i);
				if (site1.code == null || site1.fileType == null || site1.urlRules.size() == 0) {
					success = false;
					return false;
				}
			}

			this.config = config;
			this.config.setSites(sites);

		}

		return success;
	}

	private boolean loadConfig() {
		boolean result = false;
		try {
			String configUrl2 = application.getString(StringIds.systemConfigUrl);
			Logger.verbose(configTag, "get configs from "+configUrl2);
			InputStream stream = HttpUtil.getStream(configUrl2);
			result = parseConfig(stream);
		} catch (Exception ex) {
			result = false;
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * While config is null, every call repeats the HTTP fetch and parse on the calling thread.
	 */
	public final SiteConfig getConfig() {
		if (config == null) loadConfig();
		return config;
	}
}
