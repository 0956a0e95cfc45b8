package com.allavel.cartoonapp;

import static com.allavel.cartoonapp.CatalogueTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import com.allavel.ResourceIds;
import com.allavel.common.VideoInfo;
import com.allavel.ksfamily.KSFamilyListActivity;
import com.allavel.other.KSAboutActivity;
import com.allavel.other.KSHelpActivity;
import com.allavel.other.PreferenceSettingActivity;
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

	@Test
	public void theCataloguesMenuOpensAboutHelpFamilyAndSettings() {
		AssetListActivity list = Robolectric.buildActivity(AssetListActivity.class).setup().get();
		list.openOptionsMenu();
		Menu menu = shadowOf(list).getOptionsMenu();
		assertTrue(menu.performIdentifierAction(R.id.navbar_about, 0));
		follow(list, KSAboutActivity.class);
		assertTrue(menu.performIdentifierAction(R.id.navbar_help, 0));
		follow(list, KSHelpActivity.class).findViewById(ResourceIds.feedbackButton).performClick();
		assertTrue(menu.performIdentifierAction(R.id.navbar_family, 0));
		follow(list, KSFamilyListActivity.class);
		assertTrue(menu.performIdentifierAction(R.id.navbar_settings, 0));
		follow(list, PreferenceSettingActivity.class);
	}
}
