package com.allavel.cartoonapp;

import static com.allavel.cartoonapp.CatalogueTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import com.allavel.user.history.HistoryEntry;

import stubserver.Launch;
import stubserver.StubServer;

/** The history tab: assets played from their detail screens, newest first, opening one, clearing. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTabTest {

	@Test
	public void historyIsListedNewestFirstOpensAndClears() throws Exception {
		StubServer.start();
		Launch.device();
		CatalogueTestSupport.downloadService();
		EpisodeAssetActivityTest.play("101_0", "10", DialogInterface.BUTTON_NEGATIVE);
		EpisodeAssetActivityTest.play("202_1", "11", 0);
		MyHistoryActivity activity = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
		ListView list = activity.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(202L, ((HistoryEntry) list.getAdapter().getItem(0)).getAssetId());

		// the row shows the origin and its cover from the server
		ImageView cover = (ImageView) list.getChildAt(1).findViewById(R.id.icon);
		await(() -> cover.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 16);
		assertEquals("http://w.videosite.example/images/101.png", cover.getTag());
		assertEquals("动画电影", ((TextView) list.getChildAt(1).findViewById(R.id.origin)).getText().toString());
		shadowOf(list).performItemClick(1);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(MovieAssetActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("101_0", opened.getStringExtra("assetKey"));
		assertEquals("10", opened.getStringExtra("assetType"));

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.clear));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(activity.getString(R.string.history_empty), ((TextView) activity.findViewById(android.R.id.empty)).getText().toString());
	}
}
