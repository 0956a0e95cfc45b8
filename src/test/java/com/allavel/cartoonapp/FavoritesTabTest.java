package com.allavel.cartoonapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.allavel.common.Asset;
import com.allavel.user.AccountManager2;
import com.allavel.user.favorite.FavoriteService;

import stubserver.Launch;
import stubserver.StubServer;

/** The favourites tab: local list, opening, delete mode, and the sync with the server. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTabTest {

	static void store(String id, String type, long sort, int optAction) {
		RuntimeEnvironment.getApplication().getSharedPreferences(FavoriteService.PREFS_NAME, 0).edit()
				.putString(id, Asset.toJson(asset(id, type, sort, optAction))).commit();
	}

	static Asset asset(String id, String type, long sort, int optAction) {
		Asset a = new Asset();
		a.setAssetId(Long.parseLong(id));
		a.setAssetName("asset " + id);
		a.setAssetType(type);
		a.setAssetKey(id + "_0");
		a.setSort(sort);
		a.setOptAction(optAction);
		return a;
	}

	static void logIn(String user) throws Exception {
		Field f = AccountManager2.class.getDeclaredField("username");
		f.setAccessible(true);
		f.set(AccountManager2.getInstance(), user);
	}

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		Launch.device();
		FavoriteService.needRefresh = true;
		// no sync within the last minute (an earlier test's launcher may have run one)
		Field last = FavoriteService.class.getDeclaredField("lastSyncTime");
		last.setAccessible(true);
		last.setLong(FavoriteService.getInstance(), 0L);
	}

	@After
	public void tearDown() throws Exception {
		logIn(null);
	}

	MyViewsActivity open() throws InterruptedException {
		MyViewsActivity activity = Robolectric.buildActivity(MyViewsActivity.class).setup().get();
		Launch.settle(1500);
		return activity;
	}

	@Test
	public void storedFavouritesAreListedByTheirOrderAndOpenByType() throws Exception {
		store("2001", "11", 1, 0);
		store("2002", "10", 5, 0);
		MyViewsActivity activity = open();
		ListView list = activity.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(2002L, ((Asset) list.getAdapter().getItem(0)).getAssetId());

		shadowOf(list).performItemClick(0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(EpisodeAssetActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("2002_0", opened.getStringExtra("assetKey"));
		shadowOf(list).performItemClick(1);
		assertEquals(MovieAssetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deleteModeFromTheLaunchersMenuRemovesTheFavouritesHereAndOnTheServer() throws Exception {
		logIn("deleter");
		store("2001", "11", 1, 1);
		store("2003", "11", 2, 1);
		MyKSActivity host = Robolectric.buildActivity(MyKSActivity.class).setup().get();
		Launch.settle(1500);
		MyViewsActivity activity = (MyViewsActivity) host.getLocalActivityManager().getCurrentActivity();
		assertEquals(2, activity.getListView().getAdapter().getCount());
		activity.openOptionsMenu();
		assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.delete, 0));
		Button delete = (Button) activity.findViewById(R.id.deleteFavoritesButton);
		assertTrue(delete.isShown());
		activity.findViewById(R.id.selectAllCheckBox).performClick();
		assertTrue(delete.isEnabled());
		delete.performClick();
		Launch.settle(500);
		assertEquals(0, activity.getListView().getAdapter().getCount());
		assertEquals(activity.getString(R.string.favorites_empty), ((TextView) activity.findViewById(android.R.id.empty)).getText().toString());
		FavoriteService.syncFavorites("com.allavel.cartoonapp", RuntimeEnvironment.getApplication());
		assertEquals(Set.of(), RuntimeEnvironment.getApplication().getSharedPreferences(FavoriteService.PREFS_NAME, 0).getAll().keySet());
	}

	@Test
	public void loggedInTheServersFavouritesAreListedAndTheirUpdatesCounted() throws Exception {
		logIn("demo");
		MyViewsActivity activity = open();
		assertEquals(2, activity.getListView().getAdapter().getCount());
		assertEquals(2002L, ((Asset) activity.getListView().getAdapter().getItem(0)).getAssetId());

		NavigationBar.favoriteCount = 0;
		Activity host = Robolectric.buildActivity(MyKSActivity.class).setup().get();
		for (int i = 0; i < 40 && NavigationBar.favoriteCount == 0; i++) {
			Launch.settle(50);
		}
		assertEquals(1, NavigationBar.favoriteCount);
		assertEquals(host.getString(R.string.bottom_favorites) + "(1)", ((Button) host.findViewById(R.id.nav_favorites)).getText().toString());
	}

	@Test
	public void syncSendsPendingAddsAndDeletesAndKeepsTheServersList() throws Exception {
		logIn("sync1");
		store("2001", "11", 1, 1);
		store("2003", "11", 2, 1);
		store("2004", "10", 3, 2);
		FavoriteService.syncFavorites("com.allavel.cartoonapp", RuntimeEnvironment.getApplication());
		SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences(FavoriteService.PREFS_NAME, 0);
		assertEquals(Set.of("2001", "2003"), stored.getAll().keySet());
		assertEquals(0, Asset.fromJsonString(stored.getString("2001", "")).getOptAction());

		store("2001", "11", 1, 2);
		FavoriteService.syncFavorites("com.allavel.cartoonapp", RuntimeEnvironment.getApplication());
		assertEquals(Set.of("2003"), stored.getAll().keySet());
	}

	@Test
	public void loggedInAddAndDeleteGoToTheServer() throws Exception {
		logIn("adder");
		Asset added = asset("2004", "10", 0, 0);
		assertTrue(FavoriteService.addFavorite("com.allavel.cartoonapp", RuntimeEnvironment.getApplication(), added));
		SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences(FavoriteService.PREFS_NAME, 0);
		assertEquals(0, Asset.fromJsonString(stored.getString("2004", "")).getOptAction());
		assertTrue(FavoriteService.addFavorite("com.allavel.cartoonapp", RuntimeEnvironment.getApplication(),
				asset("2001", "11", 0, 0)));

		assertTrue(FavoriteService.removeFavorites("com.allavel.cartoonapp", RuntimeEnvironment.getApplication(), new Asset[] { added }));
		assertEquals(Set.of("2001"), stored.getAll().keySet());

		// an account whose name is that one's and more, after a reserved character, has a list of its own
		logIn("adder&小明");
		assertTrue(FavoriteService.addFavorite("com.allavel.cartoonapp", RuntimeEnvironment.getApplication(),
				asset("2003", "11", 0, 0)));
		FavoriteService.syncFavorites("com.allavel.cartoonapp", RuntimeEnvironment.getApplication());
		assertEquals(Set.of("2003"), stored.getAll().keySet());
	}
}
