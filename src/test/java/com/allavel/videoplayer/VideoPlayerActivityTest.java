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
		// every section lasts a minute
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new MediaInfo(60000, 0);
		});
		// the decoder reports the picture size of what it plays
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

	/** Starts the player and gives its video view a surface, as the window does. */
	static VideoPlayerActivity start(ActivityController<VideoPlayerActivity> controller) {
		VideoPlayerActivity activity = controller.setup().get();
		SurfaceHolder holder = activity.videoView.getHolder();
		activity.videoView.surfaceCallback.surfaceCreated(holder);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static DataSource source(String url) {
		return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url));
	}

	static void play(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	@Test
	public void playsTheSectionsInOrderAndReturnsTheListPosition() {
		ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
				intent(sections(2, System.currentTimeMillis() / 1000 + 600)));
		VideoPlayerActivity activity = start(controller);
		assertTrue(activity.videoView.isPlaying());
		assertEquals("第1节/共2节 Robots", activity.titleText.getText().toString());
		play(Duration.ofSeconds(61));
		play(Duration.ofSeconds(61));
		assertEquals(2, played.size());
		assertEquals(source("http://w.videosite.example/cdn/42/1.flv"), played.get(0));
		assertEquals(source("http://w.videosite.example/cdn/42/2.flv"), played.get(1));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("asc", shadowOf(activity).getResultIntent().getStringExtra("sorttype"));
		assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
	}
}
