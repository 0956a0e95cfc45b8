package com.allavel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.allavel.R;

import stubserver.Launch;
import stubserver.StubServer;

/** Site and service configuration: parsed from the server and stored. */
@RunWith(RobolectricTestRunner.class)
public class SystemConfigTest {

	@Test
	public void sitesAndServicesAreParsedAndTheSitesStored() throws Exception {
		StubServer.start();
		Launch.device();
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(2, ServiceConfig.getInstance(app).getServices().size());
		SiteConfig config = SystemConfigLoader.getInstance(app).getConfig();
		assertEquals("youku", ((SiteSpec) config.getSites().get(0)).getCode());
		assertTrue(config.buildFilterQuery(app).startsWith("fq=resourcesCode%3A%28youku%29+OR+resourcesCode%3A%28tudou%29"));

		Robolectric.buildService(SystemConfigService.class).create();
		Launch.await(() -> app.getSharedPreferences(app.getString(R.string.siteConfigPref), 0).getString("key", "").contains("youku"), 100, 50);
		String stored = app.getSharedPreferences(app.getString(R.string.siteConfigPref), 0).getString("key", "");
		assertTrue(stored, stored.contains("<code><![CDATA[youku]]></code>"));
		assertTrue(stored, stored.contains("<match><![CDATA[w.videosite.example/t/]]></match>"));
	}
}
