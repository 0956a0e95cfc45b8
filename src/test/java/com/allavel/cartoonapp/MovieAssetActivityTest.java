package com.allavel.cartoonapp;

import static com.allavel.cartoonapp.CatalogueTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.allavel.common.PrefKeys;
import com.allavel.common.VideoInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.CatalogueRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MovieAssetActivityTest {
	@Before
	public void start() throws Exception {
		StubServer.start();
		downloadService();
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
	}

	private static MovieAssetActivity open(String key, String type) {
		Intent intent = new Intent();
		intent.putExtra("assetKey", key);
		intent.putExtra("assetType", type);
		MovieAssetActivity movie = Robolectric.buildActivity(MovieAssetActivity.class, intent).setup().get();
		await(() -> movie.getListAdapter().getCount() > 0 && ((TextView) movie.findViewById(R.id.voteText)).length() > 0);
		return movie;
	}

	@Test
	public void aSeriesShowsItselfItsVotesAndPagesOfEpisodes() {
		MovieAssetActivity movie = open("201_0", "13");
		assertEquals("森林探险队", ((TextView) movie.findViewById(R.id.asset_title)).getText().toString());
		assertEquals("90%/10人投票", ((TextView) movie.findViewById(R.id.voteText)).getText().toString());
		// the latest-updates list of this asset: 26 documents, 20 a page, newest first
		assertEquals(20, movie.getListAdapter().getCount());
		assertEquals(26, movie.offset);
		assertEquals(2, movie.totalPage);
		assertEquals(25, ((VideoInfo) movie.getListAdapter().getItem(0)).getDuration());
		assertEquals("25", movie.episodeIndex);

		movie.showFooter();
		await(() -> movie.getListAdapter().getCount() == 26);
		assertEquals(26, movie.getListAdapter().getCount());
		assertEquals(0, ((VideoInfo) movie.getListAdapter().getItem(25)).getDuration());
	}

	@Test
	public void aGoodVoteIsCountedOnceByTheServer() {
		MovieAssetActivity movie = open("202_0", "11");
		int before = CatalogueRoutes.votes.get("202")[0];
		int bad = CatalogueRoutes.votes.get("202")[1];
		movie.findViewById(R.id.rategood).performClick();
		String counted = (before + 1) * 100 / (before + 1 + bad) + "%/" + (before + 1 + bad) + "人投票";
		await(() -> ((TextView) movie.findViewById(R.id.voteText)).getText().toString().equals(counted));
		assertEquals(before + 1, CatalogueRoutes.votes.get("202")[0]);
		assertEquals(counted, ((TextView) movie.findViewById(R.id.voteText)).getText().toString());
		assertTrue(movie.getSharedPreferences(PrefKeys.votePrefName, 0).contains("202"));

		// a second vote from this device is not sent
		movie.findViewById(R.id.rategood).performClick();
		await(() -> ((TextView) movie.findViewById(R.id.voteText)).getText().toString().equals(movie.getString(R.string.not_votetext)));
		assertEquals(movie.getString(R.string.not_votetext), ((TextView) movie.findViewById(R.id.voteText)).getText().toString());
		assertEquals(before + 1, CatalogueRoutes.votes.get("202")[0]);
	}

	@Test
	public void theOpenLinkGoesToTheLatestEpisodeWithItsNeighbours() {
		MovieAssetActivity movie = open("201_0", "13");
		movie.findViewById(R.id.item_open).performClick();
		Intent episode = shadowOf(movie).getNextStartedActivity();
		assertEquals(EpisodeAssetActivity.class.getName(), episode.getComponent().getClassName());
		assertEquals("201_25", episode.getStringExtra("assetKey"));
		assertEquals(0, episode.getIntExtra("position", -1));
		assertEquals(20, episode.getStringArrayExtra("assetKeys").length);
	}

	@Test
	public void anUnknownAssetOffersRetryOrQuit() {
		Intent intent = new Intent();
		intent.putExtra("assetKey", "999_0");
		intent.putExtra("assetType", "13");
		MovieAssetActivity movie = Robolectric.buildActivity(MovieAssetActivity.class, intent).setup().get();
		await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(movie.getString(R.string.error_message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		await(movie::isFinishing);
		assertTrue(movie.isFinishing());
	}
}
