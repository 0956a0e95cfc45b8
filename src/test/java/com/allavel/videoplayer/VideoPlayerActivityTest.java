package com.allavel.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import com.allavel.ResourceIds;
import com.allavel.dlna.DlnaControlActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
	static final String PAGE = "http://w.videosite.example/show/42.html";
	/** The data sources the decoder was given, in order. */
	final List<DataSource> played = new ArrayList<DataSource>();

	@Before
	public void decoder() throws Exception {
		StubServer.start();
		decoder(played);
	}

	/** Every section lasts a minute; the decoder records what it was given and reports the picture size. */
	static void decoder(List<DataSource> played) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new MediaInfo(60000, 0);
		});
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			ReflectionHelpers.setField(shadow, "videoWidth", 640);
			ReflectionHelpers.setField(shadow, "videoHeight", 360);
		});
	}

	static ArrayList<String> sections(int count, long expires) {
		ArrayList<String> urls = new ArrayList<String>();
		for (int n = 1; n <= count; n++) {
			urls.add("http://w.videosite.example/play/42/" + n + "?e=" + expires);
		}
		return urls;
	}

	static Intent intent(ArrayList<String> urls) {
		return new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putStringArrayListExtra("urls", urls)
				.putExtra("referer", PAGE).putExtra("assetName", "Robots").putExtra("sorttype", "asc").putExtra("aposition", 7);
	}

	/** Starts the player, gives its video view a surface, as the window does, and waits until the first section is loaded. */
	static VideoPlayerActivity start(ActivityController<VideoPlayerActivity> controller) throws InterruptedException {
		VideoPlayerActivity activity = controller.setup().get();
		SurfaceHolder holder = activity.videoView.getHolder();
		activity.videoView.surfaceCallback.surfaceCreated(holder);
		shadowOf(Looper.getMainLooper()).idle();
		waitUntil(() -> activity.videoView.mediaPlayer != null);
		return activity;
	}

	static DataSource source(String url) {
		return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url));
	}

	static void play(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	@Test
	public void playsTheSectionsInOrderAndReturnsTheListPosition() throws Exception {
		ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
				intent(sections(2, System.currentTimeMillis() / 1000 + 600)));
		VideoPlayerActivity activity = start(controller);
		assertTrue(activity.videoView.isPlaying());
		assertEquals("第1节/共2节 Robots", activity.titleText.getText().toString());
		play(Duration.ofSeconds(61));
		waitUntil(() -> played.size() > 1);
		play(Duration.ofSeconds(61));
		assertEquals(2, played.size());
		assertEquals(source("http://w.videosite.example/cdn/42/1.flv"), played.get(0));
		assertEquals(source("http://w.videosite.example/cdn/42/2.flv"), played.get(1));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("asc", shadowOf(activity).getResultIntent().getStringExtra("sorttype"));
		assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
	}

	private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void theSectionListPlaysTheChosenSection() throws Exception {
		VideoPlayerActivity activity = start(Robolectric.buildActivity(VideoPlayerActivity.class,
				intent(sections(3, System.currentTimeMillis() / 1000 + 600))));
		shadowOf(activity).clickMenuItem(ResourceIds.menuSections);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		waitUntil(() -> source("http://w.videosite.example/cdn/42/3.flv").equals(played.get(played.size() - 1)));
		assertEquals(source("http://w.videosite.example/cdn/42/3.flv"), played.get(played.size() - 1));
		assertTrue(activity.videoView.isPlaying());
		assertEquals("第3节/共3节 Robots", activity.titleText.getText().toString());
	}

	@Test
	public void aNewStartResumesTheSectionAndPositionLeft() throws Exception {
		Intent intent = intent(sections(2, System.currentTimeMillis() / 1000 + 600));
		ActivityController<VideoPlayerActivity> first = Robolectric.buildActivity(VideoPlayerActivity.class, intent);
		start(first);
		play(Duration.ofSeconds(61));
		waitUntil(() -> played.size() > 1);
		play(Duration.ofSeconds(20));
		first.pause().stop().destroy();
		VideoPlayerActivity again = start(Robolectric.buildActivity(VideoPlayerActivity.class, intent));
		assertEquals(source("http://w.videosite.example/cdn/42/2.flv"), played.get(played.size() - 1));
		assertEquals(1, again.currentIndex);
		assertTrue(again.videoView.getCurrentPosition() >= 20000);
	}

	@Test
	public void expiredSectionLinksAreFetchedAgain() throws Exception {
		// links that the server no longer honours, valid for 0 seconds
		VideoPlayerActivity activity = start(Robolectric.buildActivity(VideoPlayerActivity.class,
				intent(sections(2, System.currentTimeMillis() / 1000 - 60)).putExtra("valid", 0)));
		Thread.sleep(1100);
		shadowOf(activity).clickMenuItem(ResourceIds.menuReplay);
		waitUntil(() -> source("http://w.videosite.example/cdn/42/1.flv").equals(played.get(played.size() - 1)));
		// the page has three sections now
		assertEquals(3, activity.playlist.size());
		assertTrue(activity.videoView.isPlaying());
	}

	@Test
	public void theWebButtonHandsThePlaylistToDlna() throws Exception {
		VideoPlayerActivity activity = start(Robolectric.buildActivity(VideoPlayerActivity.class,
				intent(sections(2, System.currentTimeMillis() / 1000 + 600))));
		play(Duration.ofSeconds(30));
		activity.webButton.performClick();
		Intent dlna = shadowOf(activity).getNextStartedActivity();
		assertEquals(DlnaControlActivity.class.getName(), dlna.getComponent().getClassName());
		assertEquals(2, dlna.getStringArrayListExtra("urls").size());
		assertEquals(PAGE, dlna.getStringExtra("referer"));
		assertEquals(0, dlna.getIntExtra("toShareIndex", -1));
		assertTrue(dlna.getIntExtra("toShareSeekToValue", 0) >= 30000);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aDecoderErrorOffersTheOutsidePlayer() throws Exception {
		VideoPlayerActivity activity = start(Robolectric.buildActivity(VideoPlayerActivity.class,
				intent(sections(2, System.currentTimeMillis() / 1000 + 600))));
		shadowOf(activity.videoView.mediaPlayer).invokeErrorListener(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent outside = shadowOf(activity).getNextStartedActivity();
		assertEquals(ThirdPartyVideoPlayerActivity.class.getName(), outside.getComponent().getClassName());
		assertEquals(sections(2, 0).size(), outside.getStringArrayListExtra("urls").size());
		assertEquals(PAGE, outside.getStringExtra("referer"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void nextAndPreviousStepThroughTheSectionsAndStopAtTheEnds() throws Exception {
		VideoPlayerActivity activity = start(Robolectric.buildActivity(VideoPlayerActivity.class,
				intent(sections(2, System.currentTimeMillis() / 1000 + 600))));
		android.widget.MediaController controller = ReflectionHelpers.getField(activity, "mediaController");
		android.view.View.OnClickListener next = ReflectionHelpers.getField(controller, "mNextListener");
		android.view.View.OnClickListener previous = ReflectionHelpers.getField(controller, "mPrevListener");
		next.onClick(null);
		next.onClick(null);
		previous.onClick(null);
		previous.onClick(null);
		String[] expected = {"1", "2", "2", "1", "1"};
		waitUntil(() -> played.size() >= expected.length);
		assertEquals(expected.length, played.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(source("http://w.videosite.example/cdn/42/" + expected[i] + ".flv"), played.get(i));
		}
		assertEquals(0, activity.currentIndex);
	}

	@Test
	public void theScaleButtonSwitchesBetweenFullScreenAndTheVideosShapeAndIsRemembered() throws Exception {
		VideoPlayerActivity activity = start(Robolectric.buildActivity(VideoPlayerActivity.class,
				intent(sections(1, System.currentTimeMillis() / 1000 + 600))));
		android.widget.Button scale = activity.controlsView.findViewById(ResourceIds.cd);
		boolean fill = activity.scaleFill;
		scale.performClick();
		assertEquals(!fill, activity.scaleFill);
		assertEquals(activity.getString(fill ? com.allavel.StringIds.E : com.allavel.StringIds.aj), scale.getText().toString());
		VideoPlayerActivity again = start(Robolectric.buildActivity(VideoPlayerActivity.class,
				intent(sections(1, System.currentTimeMillis() / 1000 + 600))));
		assertEquals(!fill, again.scaleFill);
	}
}
