package com.allavel.cartoonapp;

import static com.allavel.cartoonapp.CatalogueTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {
	@Before
	public void start() throws Exception {
		StubServer.start();
	}

	@Test
	public void rankingFromTheNavigationBarListsByHitsAndOpensAnAsset() {
		downloadService();
		DownloadServiceActivity downloads = Robolectric.buildActivity(DownloadServiceActivity.class).setup().get();
		downloads.findViewById(R.id.nav_ranking).performClick();
		RankingListActivity ranking = follow(downloads, RankingListActivity.class);
		await(() -> ranking.getListView().getCount() == 3);
		assertEquals(3, ranking.getListView().getCount());
		ranking.getListView().measure(0, 0);
		ranking.getListView().layout(0, 0, 480, 2000);
		RankingItem first = (RankingItem) ranking.rankingItems.get(0);
		assertEquals("森林探险队", first.title);
		assertEquals(1, first.rank);
		assertEquals(201, first.id);
		assertEquals(0.9, first.rating, 0.001);
		assertEquals(3, ((RankingItem) ranking.rankingItems.get(2)).rank);
		assertEquals("机器人少年", ((RankingItem) ranking.rankingItems.get(2)).title);
		TextView title = (TextView) ranking.getListView().getAdapter().getView(0, null, ranking.getListView()).findViewById(R.id.row_title);
		assertEquals("森林探险队", title.getText().toString());

		shadowOf(ranking.getListView()).performItemClick(0);
		Intent detail = shadowOf(ranking).getNextStartedActivity();
		assertEquals(MovieAssetActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("201_0", detail.getStringExtra("assetKey"));
		assertEquals("13", detail.getStringExtra("assetType"));
	}
}
