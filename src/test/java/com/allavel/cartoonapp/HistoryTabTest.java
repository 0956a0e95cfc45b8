package com.allavel.cartoonapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import com.allavel.common.VideoAsset;
import com.allavel.user.history.HistoryEntry;
import com.allavel.user.history.HistoryService;

import stubserver.Launch;
import stubserver.StubServer;

/** The history tab (issue 5, job 2): newest first, opening one, clearing. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTabTest {

	static void watch(long id, String name) throws InterruptedException {
		VideoAsset asset = new VideoAsset();
		asset.setId(id);
		asset.setTitle(name);
		asset.setAssetType("11");
		asset.setGenre(id + "_0");
		HistoryService.getInstance().addHistory(asset, RuntimeEnvironment.getApplication(), 1, "2026-12-01");
		Thread.sleep(5);
	}

	@Test
	public void historyIsListedNewestFirstOpensAndClears() throws Exception {
		StubServer.start();
		Launch.device();
		watch(2001, "森林探险");
		watch(2003, "小熊的冬天");
		MyHistoryActivity activity = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
		ListView list = activity.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(2003L, ((HistoryEntry) list.getAdapter().getItem(0)).getAssetId());

		shadowOf(list).performItemClick(1);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(MovieAssetActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("2001_0", opened.getStringExtra("assetKey"));

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.clear));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(activity.getString(R.string.history_empty), ((TextView) activity.findViewById(android.R.id.empty)).getText().toString());
	}
}
