package com.allavel.videoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
import org.robolectric.shadows.util.DataSource;
import stubserver.PlayerRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerV4ActivityTest {
	static final String PAGE = "http://w.videosite.example/show/43.html";
	final List<DataSource> played = new ArrayList<DataSource>();

	@Before
	public void decoder() throws Exception {
		StubServer.start();
		VideoPlayerActivityTest.decoder(played);
	}

	private static HttpURLConnection get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setInstanceFollowRedirects(false);
		return connection;
	}

	private static byte[] body(HttpURLConnection connection) throws IOException {
		try (InputStream in = connection.getInputStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void playsSectionsOfARefererSiteThroughTheLocalProxy() throws Exception {
		ArrayList<String> urls = VideoPlayerActivityTest.sections(2, System.currentTimeMillis() / 1000 + 600);
		urls.replaceAll(u -> u.replace("/play/42/", "/play/43/"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerV4Activity.class)
				.putStringArrayListExtra("urls", urls).putExtra("referer", PAGE).putExtra("sorttype", "desc");
		ActivityController<VideoPlayerV4Activity> controller = Robolectric.buildActivity(VideoPlayerV4Activity.class, intent);
		VideoPlayerV4Activity activity = controller.create().get();
		// the site list says whether a site wants its page as Referer
		for (int i = 0; i < 100 && activity.refererChecker == null; i++) {
			Thread.sleep(100);
		}
		controller.start().postCreate(null).resume().visible();
		activity.videoView.surfaceCallback.surfaceCreated(activity.videoView.getHolder());
		shadowOf(Looper.getMainLooper()).idle();
		String proxied = "http://127.0.0.1:8070/" + urls.get(0);
		assertEquals(DataSource.toDataSource(activity, android.net.Uri.parse(proxied)), played.get(0));
		assertTrue(activity.videoView.isPlaying());

		// the section link refuses a request without the page as Referer; the proxy adds it
		assertEquals(403, get(urls.get(0)).getResponseCode());
		HttpURLConnection viaProxy = get(proxied);
		assertEquals(302, viaProxy.getResponseCode());
		String video = viaProxy.getHeaderField("Location");
		assertEquals("http://w.videosite.example/cdn/43/1.flv", video);
		assertArrayEquals(PlayerRoutes.sectionBytes("43", 1), body(get("http://127.0.0.1:8070/" + video)));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(DataSource.toDataSource(activity, android.net.Uri.parse("http://127.0.0.1:8070/" + urls.get(1))),
				played.get(1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("desc", shadowOf(activity).getResultIntent().getStringExtra("sorttype"));
	}
}
