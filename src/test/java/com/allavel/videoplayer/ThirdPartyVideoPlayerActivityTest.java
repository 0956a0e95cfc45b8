package com.allavel.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.allavel.ResourceIds;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyVideoPlayerActivityTest {
	@Before
	public void server() throws Exception {
		StubServer.start();
	}

	/** Runs the main looper until the player starts the outside player, noting the countdown shown. */
	private static ShadowActivity.IntentForResult nextViewer(ThirdPartyVideoPlayerActivity activity, Set<String> countdown)
			throws InterruptedException {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		for (int i = 0; i < 100 && started == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			countdown.add(((TextView) activity.findViewById(ResourceIds.taskInfoText)).getText().toString());
			started = shadowOf(activity).getNextStartedActivityForResult();
		}
		return started;
	}

	@Test
	public void handsEachSectionToTheOutsidePlayerInTurn() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyVideoPlayerActivity.class)
				.putStringArrayListExtra("urls", VideoPlayerActivityTest.sections(2, System.currentTimeMillis() / 1000 + 600))
				.putExtra("referer", VideoPlayerActivityTest.PAGE).putExtra("valid", 600);
		ThirdPartyVideoPlayerActivity activity = Robolectric.buildActivity(ThirdPartyVideoPlayerActivity.class, intent).setup().get();
		Set<String> countdown = new HashSet<String>();
		ShadowActivity.IntentForResult first = nextViewer(activity, countdown);
		assertEquals(Intent.ACTION_VIEW, first.intent.getAction());
		assertEquals("video/*", first.intent.getType());
		assertEquals("http://w.videosite.example/cdn/42/1.flv", first.intent.getDataString());

		shadowOf(activity).receiveResult(first.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult second = nextViewer(activity, countdown);
		assertEquals("http://w.videosite.example/cdn/42/2.flv", second.intent.getDataString());
		assertTrue(countdown.toString(), countdown.contains("3") && countdown.contains("1"));

		shadowOf(activity).receiveResult(second.intent, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void anExpiredListIsFetchedAgainOnConfirmBeforeTheNextSection() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyVideoPlayerActivity.class)
				.putStringArrayListExtra("urls", VideoPlayerActivityTest.sections(2, System.currentTimeMillis() / 1000 + 600))
				.putExtra("referer", VideoPlayerActivityTest.PAGE).putExtra("valid", 0);
		ThirdPartyVideoPlayerActivity activity = Robolectric.buildActivity(ThirdPartyVideoPlayerActivity.class, intent).setup().get();
		Set<String> countdown = new HashSet<String>();
		nextViewer(activity, countdown);
		Thread.sleep(1100);
		activity.findViewById(ResourceIds.v).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowActivity.IntentForResult next = nextViewer(activity, countdown);
		assertEquals("http://w.videosite.example/cdn/42/2.flv", next.intent.getDataString());
		// the list fetched again has the page's three sections
		assertEquals(3, activity.urls.size());
	}
}
