package com.allavel.cartoonapp;

import static com.allavel.cartoonapp.CatalogueTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.allavel.common.VideoInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AssetListActivityTest {
	@Before
	public void start() throws Exception {
		StubServer.start();
		downloadService();
	}

	@Test
	public void theCataloguePagesThroughTheListAndOpensAnAsset() {
		RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class).setup().get();
		ranking.findViewById(R.id.nav_content).performClick();
		AssetListActivity list = follow(ranking, AssetListActivity.class);
		await(() -> list.getListAdapter() != null && list.getListAdapter().getCount() == 20);
		// 32 documents match, one of them without an id; pages hold 20
		assertEquals(20, list.getListAdapter().getCount());
		assertEquals(32, list.progress);
		assertEquals(2, list.maxPage);
		// sorted by vote, best first: the series' documents, then the movie
		VideoInfo first = (VideoInfo) list.getListAdapter().getItem(0);
		assertEquals("13", first.getId());
		View row = list.getListAdapter().getView(0, null, list.getListView());
		assertEquals("森林探险队", ((TextView) row.findViewById(R.id.text_assetformat)).getText().toString().trim());

		list.loadPageAsync(1);
		await(() -> list.getListAdapter().getCount() > 20);
		assertEquals(31, list.getListAdapter().getCount());
		for (int i = 0; i < 31; i++) {
			assertNotEquals(0L, ((VideoInfo) list.getListAdapter().getItem(i)).getSize());
		}
		VideoInfo movie = null;
		int at = -1;
		for (int i = 0; i < 31; i++) {
			if ("10".equals(((VideoInfo) list.getListAdapter().getItem(i)).getId())) {
				movie = (VideoInfo) list.getListAdapter().getItem(i);
				at = i;
			}
		}
		assertNotNull(movie);
		shadowOf(list.getListView()).performItemClick(at);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(EpisodeAssetActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101_0", detail.getStringExtra("assetKey"));
	}
}
