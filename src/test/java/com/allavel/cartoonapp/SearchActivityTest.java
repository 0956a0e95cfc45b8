package com.allavel.cartoonapp;

import static com.allavel.cartoonapp.CatalogueTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;
import android.widget.TextView;
import com.allavel.common.VideoAsset;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	@Before
	public void start() throws Exception {
		StubServer.start();
	}

	private static SearchActivity search(String query) {
		Intent intent = new Intent(Intent.ACTION_SEARCH);
		intent.putExtra(SearchManager.QUERY, query);
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		await(() -> activity.getListAdapter().getCount() > 0 || !((TextView) activity.findViewById(android.R.id.empty)).getText()
				.toString().equals(activity.getString(R.string.emptynotice_search_list)));
		return activity;
	}

	@Test
	public void aQueryListsTheMatchingAssetsAndOpensOne() {
		SearchActivity activity = search("机器人");
		// the series and its three episodes
		assertEquals(4, activity.getListAdapter().getCount());
		VideoAsset first = (VideoAsset) activity.getListAdapter().getItem(0);
		assertEquals("机器人少年", first.getTitle());
		assertEquals("http://w.videosite.example/images/202.png", first.getSortKey());
		shadowOf(activity.getListView()).performItemClick(0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MovieAssetActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("202_0", detail.getStringExtra("assetKey"));
	}

	@Test
	public void aQueryWithNoMatchSaysSoAndIsStillRemembered() {
		SearchActivity activity = search("没有这个");
		assertEquals(0, activity.getListAdapter().getCount());
		assertEquals(activity.getString(2131034187), ((TextView) activity.findViewById(android.R.id.empty)).getText().toString());
		Cursor recent = RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://" + SearchSuggestionProvider.authority + "/suggestions"), null, null, null, null);
		assertNotNull(recent);
		boolean found = false;
		while (recent.moveToNext()) {
			found |= "没有这个".equals(recent.getString(recent.getColumnIndex("query")));
		}
		assertTrue("the query is in the recent suggestions", found);
	}

	@Test
	public void suggestionsComeFromTheServerForAQuery() {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://" + SearchSuggestionProvider.authority + "/search_suggest_query"), null, null, new String[] { "森林" }, null);
		// rows=5: the first five of the series' documents
		assertEquals(5, c.getCount());
		c.moveToFirst();
		assertEquals("森林探险队", c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
	}
}
