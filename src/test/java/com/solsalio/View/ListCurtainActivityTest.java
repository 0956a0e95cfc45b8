package com.solsalio.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.solsalio.b.ApkDownloader;
import com.solsalio.b.ResourceUtil;
import com.solsalio.loader.AppCatalog;
import com.solsalio.model.AppInfo;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListCurtainActivityTest {

	@Before
	public void setUp() throws Exception {
		stubserver.StubServer.start();
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppCatalog.apps = new java.util.ArrayList();
		// the host app hands the wall its resources before opening it
		ResourceUtil.init(org.robolectric.RuntimeEnvironment.getApplication());
	}

	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		stubserver.Launch.await(done, 100, 100);
	}

	/** The wall lists the catalog (not the app itself, not withdrawn apps); a row opens its detail. */
	@Test
	public void listShowsCatalogAndOpensDetail() throws Exception {
		Activity list = Robolectric.buildActivity(ListCurtainActivity.class).setup().get();
		ListView listView = (ListView) list.findViewById(ResourceUtil.getId("exchange_list"));
		waitFor(() -> listView.getAdapter() != null);
		assertEquals(3, listView.getAdapter().getCount());
		assertEquals(4, AppCatalog.apps.size());
		assertEquals("Sky Puzzle", ((AppInfo) listView.getAdapter().getItem(0)).name);

		listView.getAdapter().getView(1, null, listView).performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(PearlCurtainActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("position", -1));

		Activity pearl = Robolectric.buildActivity(PearlCurtainActivity.class, detail).setup().get();
		assertEquals("Note Pad Plus", ((TextView) pearl.findViewById(ResourceUtil.getId("exchange_name0"))).getText());
		assertEquals("800.0K", ((TextView) pearl.findViewById(ResourceUtil.getId("exchange_size0"))).getText());

		// the download button fetches the APK and hands it to the installer
		ApkDownloader.running = false;
		pearl.findViewById(ResourceUtil.getId("exchange_download")).performClick();
		File dir = new File(Environment.getExternalStorageDirectory(), "download");
		waitFor(() -> dir.list() != null && dir.list().length > 0 && !ApkDownloader.running);
		Intent install = shadowOf(pearl).getNextStartedActivity();
		assertNotNull(install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	/** The list row's download button asks first; the dialog shows the app, and confirming downloads it. */
	@Test
	public void downloadDialogConfirmsAndDownloads() throws Exception {
		Activity list = Robolectric.buildActivity(ListCurtainActivity.class).setup().get();
		ListView listView = (ListView) list.findViewById(ResourceUtil.getId("exchange_list"));
		waitFor(() -> listView.getAdapter() != null);
		ApkDownloader.running = false;
		// a first try without a network says so and leaves the next try free to download
		android.net.ConnectivityManager network = (android.net.ConnectivityManager) list.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		listView.getAdapter().getView(2, null, listView).findViewById(ResourceUtil.getId("exchange_download")).performClick();
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(ResourceUtil.getId("exchange_ok")).performClick();
		assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Please make sure you are connected to internet, update failed"));
		shadowOf(network).setActiveNetworkInfo(online);
		listView.getAdapter().getView(2, null, listView).findViewById(ResourceUtil.getId("exchange_download")).performClick();
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("Metro Map offline", ((TextView) dialog.findViewById(ResourceUtil.getId("exchange_download_popup_title"))).getText());
		assertEquals("名称：Metro Map", ((TextView) dialog.findViewById(ResourceUtil.getId("exchange_appname"))).getText());
		dialog.findViewById(ResourceUtil.getId("exchange_ok")).performClick();
		assertTrue(!dialog.isShowing());
		waitFor(() -> !ApkDownloader.running);
		Intent install = shadowOf(list).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	/** The landing page loads its url and the back button closes it. */
	@Test
	public void landingPageLoadsUrl() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LandingWebViewActivity.class);
		intent.putExtra("url", "http://www.appexchange.example/webservice/apps/skypuzzle");
		Activity landing = Robolectric.buildActivity(LandingWebViewActivity.class, intent).setup().get();
		android.webkit.WebView web = (android.webkit.WebView) landing.findViewById(ResourceUtil.getId("exchange_webview"));
		assertEquals("http://www.appexchange.example/webservice/apps/skypuzzle", shadowOf(web).getLastLoadedUrl());
		landing.findViewById(ResourceUtil.getId("exchange_back")).performClick();
		assertTrue(landing.isFinishing());
	}
}
