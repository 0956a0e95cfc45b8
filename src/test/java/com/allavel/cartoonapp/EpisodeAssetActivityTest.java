package com.allavel.cartoonapp;

import static com.allavel.cartoonapp.CatalogueTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import com.allavel.common.ApiUrlConfig;
import com.allavel.common.FileList;
import com.allavel.common.VideoAsset;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EpisodeAssetActivityTest {
	@Before
	public void start() throws Exception {
		StubServer.start();
		downloadService();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
	}

	private static EpisodeAssetActivity open(Intent intent) {
		EpisodeAssetActivity episode = Robolectric.buildActivity(EpisodeAssetActivity.class, intent).setup().get();
		await(() -> episode.findViewById(R.id.play) != null && episode.findViewById(R.id.play).isEnabled());
		return episode;
	}

	/** Opens an asset's detail screen and plays it, answering the player question with the given button (0: answered before). */
	static EpisodeAssetActivity play(String key, String type, int answer) {
		Intent intent = new Intent();
		intent.putExtra("assetKey", key);
		intent.putExtra("assetType", type);
		EpisodeAssetActivity episode = open(intent);
		Button play = (Button) episode.findViewById(R.id.play);
		play.performClick();
		if (answer != 0) {
			android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(episode.getString(R.string.DOWNLOAD_SETTINGS_MESSAGE), shadowOf(ask).getMessage().toString());
			ask.getButton(answer).performClick();
			await(() -> !ask.isShowing());
			play.performClick();
		}
		await(() -> shadowOf(episode).peekNextStartedActivity() != null);
		return episode;
	}

	@Test
	public void aMovieShowsItsSourcesAndPlaysTheChosenOne() {
		// the first time, the player is asked for; the built-in one is chosen
		EpisodeAssetActivity movie = play("101_0", "10", android.content.DialogInterface.BUTTON_NEGATIVE);
		assertEquals("星际小猫", movie.getAsset().getTitle());
		// the label names the source's site
		assertEquals(movie.getString(R.string.watch_now_text) + "[优酷]", ((Button) movie.findViewById(R.id.play)).getText().toString());
		assertEquals("75%/4人投票", ((TextView) movie.findViewById(R.id.votedInfo)).getText().toString());
		Intent player = shadowOf(movie).getNextStartedActivity();
		assertEquals(com.allavel.videoplayer.VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(2, player.getStringArrayListExtra("urls").size());
		assertTrue(player.getStringArrayListExtra("urls").get(0).startsWith("http://w.videosite.example/play/101_0/1?e="));
		assertEquals(101L, player.getLongExtra("assetId", 0));
		assertEquals("http://w.videosite.example/show/101_0.html", player.getStringExtra("referer"));
		// the play is reported; a movie's source is not remembered
		await(() -> StubServer.seen.contains("w.videosite.example/kslog/epgdr.jsp"));
		assertTrue(StubServer.seen.contains("w.videosite.example/kslog/epgdr.jsp"));
		assertFalse(movie.getSharedPreferences(com.allavel.common.PrefKeys.lastPlayPrefName, 0).contains("101"));
	}

	@Test
	public void aSourceOfTwoLinksPlaysItsFirst() {
		EpisodeAssetActivity episode = play("202_3", "11", android.content.DialogInterface.BUTTON_NEGATIVE);
		assertEquals("http://w.videosite.example/show/202_3.html", shadowOf(episode).getNextStartedActivity().getStringExtra("referer"));
	}

	@Test
	public void choosingTheOutsidePlayerHandsTheSectionsToAViewerOnTheDevice() {
		EpisodeAssetActivity movie = play("101_0", "10", android.content.DialogInterface.BUTTON_POSITIVE);
		com.allavel.videoplayer.ThirdPartyVideoPlayerActivity outside = follow(movie, com.allavel.videoplayer.ThirdPartyVideoPlayerActivity.class);
		Intent view = shadowOf(outside).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(com.allavel.videoplayer.VideoPlayerV4Activity.class.getName(),
				outside.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		// the settings screen shows the same choice
		com.allavel.other.PreferenceSettingActivity settings = Robolectric.buildActivity(com.allavel.other.PreferenceSettingActivity.class).setup().get();
		assertTrue(((android.preference.CheckBoxPreference) settings.findPreference(settings.getString(R.string.setting_thirdparty_videoplayer_key))).isChecked());
	}

	@Test
	public void nextSteppsToTheFollowingEpisodeAndPagesInMoreKeys() {
		Intent intent = new Intent();
		intent.putExtra("assetKey", "201_19");
		intent.putExtra("assetType", "13");
		String[] page = new String[20];
		for (int i = 0; i < 20; i++) {
			page[i] = "201_" + i;
		}
		intent.putExtra("assetKeys", page);
		intent.putExtra("position", 19);
		intent.putExtra("currPage", 1);
		intent.putExtra("totalPage", 2);
		intent.putExtra("listUrl", "http://solr.videosite.example/solr/select?q=*%3A*&sort=idx+asc&fq=id:201&start=0&rows=20");
		EpisodeAssetActivity episode = open(intent);
		episode.findViewById(R.id.btnNext).performClick();
		await(() -> shadowOf(episode).peekNextStartedActivity() != null);
		Intent next = shadowOf(episode).getNextStartedActivity();
		assertEquals("201_20", next.getStringExtra("assetKey"));
		assertEquals(2, next.getIntExtra("currPage", 0));
		assertEquals(26, next.getStringArrayExtra("assetKeys").length);
		assertTrue(episode.isFinishing());
	}

	@Test
	public void theSolrListKeepsDocumentsWithAnIdAndCompletesTheirFields() {
		EpisodeAssetActivity any = Robolectric.buildActivity(EpisodeAssetActivity.class, new Intent()).get();
		// one document matches, and it has no id: it is left out
		FileList draft = any.fetchDetailXml(ApiUrlConfig.searchUrl.replace("{query}", "senlincaogao"));
		assertEquals(1, draft.getCurrent());
		assertEquals(0, draft.size());
		VideoAsset doc = any.fetchDetailXml(ApiUrlConfig.searchUrl.replace("{query}", "senlin")).get(0);
		assertEquals("优酷", doc.getPlayUrl());
		assertEquals("http://w.videosite.example/images/201.png", doc.getSortKey());
		assertEquals("http://w.videosite.example/images/201s.png", doc.getName());
		assertNull(any.fetchDetailXml("http://solr.videosite.example:81/solr/select?q=x"));
	}

	@Test
	public void aBadVoteFromTheDetailScreenIsCountedOnce() {
		Intent intent = new Intent();
		intent.putExtra("assetKey", "202_1");
		intent.putExtra("assetType", "11");
		EpisodeAssetActivity episode = open(intent);
		int bad = stubserver.CatalogueRoutes.votes.get("202")[1];
		episode.findViewById(R.id.voteno).performClick();
		TextView info = (TextView) episode.findViewById(R.id.votedInfo);
		await(() -> stubserver.CatalogueRoutes.votes.get("202")[1] == bad + 1 && info.getText().toString().contains("人投票")
				&& episode.getSharedPreferences(com.allavel.common.PrefKeys.votePrefName, 0).contains("202"));
		assertEquals(bad + 1, stubserver.CatalogueRoutes.votes.get("202")[1]);
		assertTrue(episode.getSharedPreferences(com.allavel.common.PrefKeys.votePrefName, 0).contains("202"));
		episode.findViewById(R.id.voteok).performClick();
		await(() -> info.getText().toString().equals(episode.getString(R.string.votedinfo_vote_saving)));
		assertEquals(episode.getString(R.string.votedinfo_vote_saving), info.getText().toString());
		assertEquals(bad + 1, stubserver.CatalogueRoutes.votes.get("202")[1]);
	}

	@Test
	public void aVoteSendsThePendingIdsAndTheServersOkDeletesTheirFile() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(app.getString(R.string.upload_prefs_name), 0).edit().putString("2101", "1").putString("2102", "1").commit();
		java.io.File file = new java.io.File(app.getApplicationInfo().dataDir, "shared_prefs/upload_assetids.xml");
		assertTrue(file.exists());
		Intent intent = new Intent();
		intent.putExtra("assetKey", "202_2");
		intent.putExtra("assetType", "11");
		open(intent).findViewById(R.id.voteok).performClick();
		await(() -> !file.exists());
		assertFalse(file.exists());
		assertTrue(stubserver.CatalogueRoutes.uploaded.containsAll(java.util.List.of("2101", "2102")));
	}

	/** Opens the detail screen's share menu and picks the site (1: qq); gives the dialog that opened. */
	private static android.app.Dialog share(EpisodeAssetActivity episode, int site) {
		episode.findViewById(R.id.title_bar_share).performClick();
		shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(site);
		return org.robolectric.shadows.ShadowDialog.getLatestDialog();
	}

	private static String toastAfter(String expected) {
		await(() -> expected.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aShareThatFailedMayBeSentAgainAndOneSentIsNotRepeated() throws Exception {
		com.allavel.user.UserTestSupport.register("sharer", "pw-sh");
		org.json.JSONObject qq = new org.json.JSONObject().put("shareName", "qq-sharer").put("sharePassword", "null")
				.put("access_token", "t-sharer-1").put("access_token_secret", "").put("expireIn", "86400");
		stubserver.UserRoutes.users.get("sharer").getJSONObject("bindings").put("2", qq);
		com.allavel.user.AccountManager2 am = com.allavel.user.AccountManager2.getInstance();
		assertEquals(1, am.loginWithPassword("sharer", "pw-sh", 0, RuntimeEnvironment.getApplication()).getCode());
		// the site's token changes, so the app's share with the old one fails
		qq.put("access_token", "t-sharer-2");
		Intent intent = new Intent();
		intent.putExtra("assetKey", "101_0");
		intent.putExtra("assetType", "10");
		EpisodeAssetActivity episode = open(intent);
		android.app.Dialog first = share(episode, 1);
		first.findViewById(R.id.sina_auth_button_affirm).performClick();
		assertEquals("推荐失败!!!", toastAfter("推荐失败!!!"));
		first.findViewById(R.id.sina_auth_button_cancel).performClick();
		// logged in again with the new token, the same share opens its dialog and is sent
		am.logout(episode);
		assertEquals(1, am.loginWithPassword("sharer", "pw-sh", 0, RuntimeEnvironment.getApplication()).getCode());
		android.app.Dialog again = share(episode, 1);
		assertTrue(again.isShowing());
		again.findViewById(R.id.sina_auth_button_affirm).performClick();
		assertEquals("成功同步到腾讯微博", toastAfter("成功同步到腾讯微博"));
		share(episode, 1);
		assertEquals(episode.getString(R.string.have_pushed_video) + "到腾讯微博上了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
