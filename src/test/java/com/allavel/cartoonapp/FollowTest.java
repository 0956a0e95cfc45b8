package com.allavel.cartoonapp;

import static com.allavel.cartoonapp.CatalogueTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import com.allavel.user.AccountManager2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.StubServer;

/** Following a series from an episode's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
	@Before
	public void start() throws Exception {
		StubServer.start();
		downloadService();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void logout() {
		AccountManager2.getInstance().logout(Robolectric.buildActivity(android.app.Activity.class).setup().get());
	}

	private static EpisodeAssetActivity episode() {
		Intent intent = new Intent();
		intent.putExtra("assetKey", "202_2");
		intent.putExtra("assetType", "11");
		EpisodeAssetActivity episode = Robolectric.buildActivity(EpisodeAssetActivity.class, intent).setup().get();
		await(() -> episode.getAsset() != null && episode.findViewById(R.id.play) != null);
		return episode;
	}

	@Test
	public void aLoggedInUserFollowsTheSeriesOnTheServer() {
		assertEquals(1, AccountManager2.getInstance().loginWithPassword("demo", "demo123", 0, RuntimeEnvironment.getApplication()).getCode());
		EpisodeAssetActivity episode = episode();
		Button follow = (Button) episode.findViewById(R.id.favorites_button);
		assertEquals(episode.getString(R.string.ADD_TO_FAVORITES), follow.getText().toString());
		follow.performClick();
		await(() -> follow.getText().toString().equals(episode.getString(2131034541)));
		assertEquals(episode.getString(2131034541), follow.getText().toString());
		assertTrue(StubServer.seen.contains("w.videosite.example/ucenter/favoriteServlet"));
	}

	@Test
	public void someoneLoggedOutIsAskedToLogIn() {
		EpisodeAssetActivity episode = episode();
		episode.findViewById(R.id.favorites_button).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(ask);
		assertEquals(episode.getString(2131034443), shadowOf(ask).getTitle().toString());
	}
}
