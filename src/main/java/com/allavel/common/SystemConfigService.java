/*
 * Android service that, once created, fetches a site configuration XML document over HTTP on a
 * background thread and parses it with SAX element listeners into a list of SiteSpec entries. If
 * the list is non-empty and every entry is complete, it is handed to a SiteConfig, whose XML form
 * is then saved in private shared preferences. Clients that bind receive a binder built around
 * this service.
 */
package com.allavel.common;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.allavel.StringIds;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SystemConfigService extends Service {
	private static String logTag = "SystemConfig";

	private NotificationManager notificationManager;

	SiteConfig siteConfigLoader = null;

	private final IBinder binder = new SystemConfigBinder(this);

	public SystemConfigService() {
	}

	/**
	 * Returns false when fetching or parsing throws; the exception is printed and not rethrown, so
	 * the calling thread only logs the failure.
	 */
	private boolean loadConfigs() {
		boolean result = false;
		InputStream is = null;
		try {
			String configUrl = this.getString(StringIds.siteConfigUrl);
			Logger.verbose(logTag, "get configs from " + configUrl);
			is = HttpUtil.getStream(configUrl);
			result = parseConfigs(is);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	private boolean parseConfigs(InputStream is) {
		final ArrayList<SiteSpec> sites = new ArrayList<SiteSpec>();

		// Listeners react to elements on the path DOCUMENT/sites/site and its code, name, filetype
		// and urlrules/match children, and all of them share the one sites list.
		RootElement root = new RootElement("DOCUMENT");
		Element sitesElement = root.getChild("sites");
		Element siteElement = sitesElement.getChild("site");

		siteElement.setStartElementListener(new SiteStartListener(this, sites));
		siteElement.setEndElementListener(new SiteEndListener(this));

		Element element = siteElement.getChild("code");
		element.setEndTextElementListener(new SiteTextListener(this, sites));

		element = siteElement.getChild("name");
		element.setEndTextElementListener(new ItemNameListener(this, sites));
		element = siteElement.getChild("filetype");
		element.setEndTextElementListener(new ItemValueListener(this, sites));
		Element urlRulesElement = siteElement.getChild("urlrules");
		Element matchElement = urlRulesElement.getChild("match");
		matchElement.setEndTextElementListener(new ItemUrlListener(this, sites));

		try {
			Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		// An empty list, or any site lacking a code, a file type or at least one URL rule, rejects
		// the whole document, so nothing is stored.
		boolean result = (sites.size() > 0);
		/*
		 * Validate data.
		 */
		if (result) {
			for (int i = 0; i < sites.size(); i++) {
				SiteSpec site = sites.get(i);
				if (site.code == null || site.fileType == null
						|| site.urlRules.size() == 0) {
					return false;
				}
			}
		} else {
			return false;
		}

		if (siteConfigLoader != null) {
			siteConfigLoader.setSites(sites);
			SharedPreferences prefs = this.getSharedPreferences(this.getString(StringIds.siteConfigPrefs),
					MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// The serialized config is stored under the fixed key "key"; commit writes it
			// synchronously on this worker thread.
			editor.putString("key", siteConfigLoader.toXml());
			editor.commit();
		}

		return true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Assigned before the loader thread starts, so parseConfigs finds it non-null and can
		// store the parsed sites.
		siteConfigLoader = new SiteConfig();
		// The configs come over the network, which the main thread may not use.
		new Thread() {
			@Override
			public void run() {
				if (!loadConfigs()) {
					Logger.verbose(logTag, "failed to create site configs");
				}
			}
		}.start();
	}

	@Override
	public void onDestroy() {

	}
}
