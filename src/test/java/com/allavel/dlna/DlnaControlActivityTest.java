package com.allavel.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.allavel.ResourceIds;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.teleal.cling.c.d.Renderer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DlnaControlActivityTest {
	private final Renderer renderer = Renderer.network();
	private DlnaControlActivity activity;
	private KsUpnpService service;

	@Before
	public void openWithPlaylist() throws Exception {
		StubServer.start();
		renderer.reset();
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(KsUpnpService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KsUpnpService.class),
				service.onBind(new Intent()));
		open(42);
	}

	/** Opens the controller on the sections of one video, as its detail screen does. */
	private void open(int video) {
		long expires = System.currentTimeMillis() / 1000 + 600;
		ArrayList<String> urls = new ArrayList<String>();
		for (int n = 1; n <= 3; n++) {
			urls.add("http://w.videosite.example/play/" + video + "/" + n + "?e=" + expires);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DlnaControlActivity.class).putStringArrayListExtra("urls", urls)
				.putExtra("referer", "http://w.videosite.example/show/" + video + ".html").putExtra("assetName", "Robots");
		activity = Robolectric.buildActivity(DlnaControlActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Leaves the renderer stopped for the next test, after the actions still queued. */
	@After
	public void stopRenderer() throws Exception {
		service.getPlayer().stop();
		waitFor(() -> "STOPPED".equals(renderer.state()));
	}

	/** Picks the renderer in the chooser that the connection opens, as the user does. */
	private void pickRenderer() {
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		ListView devices = (ListView) shadowOf(chooser).getView();
		assertEquals(1, devices.getAdapter().getCount());
		devices.performItemClick(null, 0, 0);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	private String label(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void findsTheRendererAndPlaysTheFirstSectionOnIt() throws Exception {
		assertEquals("Living room TV", activity.adapter.getItem(0).toString());
		assertTrue(label(ResourceIds.device_label).endsWith("[共1个设备]"));
		pickRenderer();
		// the section link is followed through its redirect to the video host before it is sent
		waitFor(() -> "PLAYING".equals(renderer.state()));
		assertEquals("http://w.videosite.example/cdn/42/1.flv", renderer.uri());
		assertTrue(renderer.metadata().contains("<dc:title><![CDATA[Robots第1节]]></dc:title>"));
		assertEquals("Robots[共3节]", label(ResourceIds.title_label));
	}

	@Test
	public void aSectionThatNeedsItsPageAsRefererIsFollowedToTheVideoHost() throws Exception {
		activity.finish();
		open(43);
		pickRenderer();
		waitFor(() -> "PLAYING".equals(renderer.state()));
		assertEquals("http://w.videosite.example/cdn/43/1.flv", renderer.uri());
	}

	@Test
	public void pausesSeeksAndMovesOnAtTheEndOfASection() throws Exception {
		pickRenderer();
		waitFor(() -> "PLAYING".equals(renderer.state()));
		Thread.sleep(1100);
		activity.findViewById(ResourceIds.play_pause_button).performClick();
		waitFor(() -> "PAUSED_PLAYBACK".equals(renderer.state()));

		SeekBar bar = (SeekBar) activity.findViewById(ResourceIds.progress_bar);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		waitFor(() -> renderer.position() == 300000);
		// the controller's polling reads the renderer's position
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("05:00", label(ResourceIds.position_label));
		assertEquals("10:00", label(ResourceIds.duration_label));
		activity.findViewById(ResourceIds.fast_forward_button).performClick();
		waitFor(() -> renderer.position() == 315000);

		Thread.sleep(1100);
		activity.findViewById(ResourceIds.play_pause_button).performClick();
		waitFor(() -> "PLAYING".equals(renderer.state()));
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 992, true);
		waitFor(() -> renderer.position() >= 595000);
		// the service's polling sees the end of the section and sends the next one
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> "http://w.videosite.example/cdn/42/2.flv".equals(renderer.uri()) && "PLAYING".equals(renderer.state()));

		activity.findViewById(ResourceIds.next_button).performClick();
		waitFor(() -> "http://w.videosite.example/cdn/42/3.flv".equals(renderer.uri()));
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void onATabletTheChooserAlsoOffersToEnqueue() throws Exception {
		pickRenderer();
		waitFor(() -> "PLAYING".equals(renderer.state()));
		activity.findViewById(ResourceIds.fullscreen_button).performClick();
		ListView chooser = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals(1, chooser.getHeaderViewsCount());
		chooser.performItemClick(null, 0, 0);
		assertEquals(6, service.getPlaylistSize());
		assertEquals(0, service.getCurrentIndex());
	}
}
