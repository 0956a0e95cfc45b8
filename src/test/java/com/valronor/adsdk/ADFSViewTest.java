package com.valronor.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ADFSViewTest {
	@After
	public void tearDown() {
		// the SDK's state is static: leave no ad loaded for the next test
		AdConfig.publisherId = "nofill000001";
		AdConfig.adData.requestAd();
	}

	@Test
	public void fullScreenCallAdCountsDownAndATapAsksBeforeCalling() throws Exception {
		stubserver.StubServer.start();
		BannerView.appContext = RuntimeEnvironment.getApplication();
		AdConfig.adRequest = new AdRequest2();
		AdConfig.serverAddress = "http://ads.example/mad_interface/SdkServlet";
		AdConfig.publisherId = "callad000001";
		AdConfig.adData = new AdLoader();
		AdConfig.adData.requestAd();

		ADFSView.tickCount = 0;
		ADFSView activity = Robolectric.buildActivity(ADFSView.class).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Call Allavel", ((TextView) root.getChildAt(0)).getText().toString());
		for (int i = 0; i < 100 && ADFSView.tickCount < 2; i++) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.topText.getText().toString(), activity.topText.getText().toString().contains("秒后自动关闭"));

		root.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());

		root.getChildAt(2).performClick();
		assertTrue(activity.isFinishing());
	}
}
