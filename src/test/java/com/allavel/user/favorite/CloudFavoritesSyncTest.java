package com.allavel.user.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.allavel.R;
import com.allavel.user.AccountManager2;

import stubserver.Launch;
import stubserver.StubServer;

/** The directory sync of cloud favourites: directories and their assets are stored. */
@RunWith(RobolectricTestRunner.class)
public class CloudFavoritesSyncTest {

	@Test
	public void directoriesAndTheirAssetsAreStored() throws Exception {
		StubServer.start();
		Launch.device();
		Field user = AccountManager2.class.getDeclaredField("username");
		user.setAccessible(true);
		user.set(AccountManager2.getInstance(), "demo");
		try {
			Application app = RuntimeEnvironment.getApplication();
			CloudFavoritesSync.syncDirectories(app, app.getPackageName());
			String directory = app.getSharedPreferences(app.getString(R.string.local_directory), 0).getString("周末看", "");
			assertTrue(directory, directory.contains("\"id\": 31"));
			String assets = app.getSharedPreferences(app.getString(R.string.directory_assets), 0).getString("31", "");
			assertEquals(2, assets.split(";").length);
			assertTrue(app.getSharedPreferences(app.getString(R.string.local_asset), 0).getString("2003", "").contains("小熊的冬天"));
		} finally {
			user.set(AccountManager2.getInstance(), null);
		}
	}
}
