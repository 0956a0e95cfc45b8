package com.allavel.other;

import static com.allavel.user.message.UserMessageListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.LayoutInflater;

import com.allavel.R;
import com.allavel.ResourceIds;
import com.allavel.exchange.ExchangeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrepaidActivityTest {
	@Test
	public void loadsThePrepaidPageAndGoesBack() throws Exception {
		PrepaidActivity activity = Robolectric.buildActivity(PrepaidActivity.class).setup().get();
		waitFor(() -> "http://w.videoportal.example/taobao/tb.jsp".equals(shadowOf(activity.webView).getLastLoadedUrl()));
		activity.findViewById(ResourceIds.back_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theExchangeViewLoadsItsPageFromItsAttributesAndAppKey() {
		Context context = RuntimeEnvironment.getApplication();
		ExchangeView view = (ExchangeView) LayoutInflater.from(context).inflate(R.layout.exchange, null);
		assertEquals("http://www.appexchange.example/webservice/exchange.jsp?appkey=ks-exchange-appkey&tc=ffffff&bc=000000&c=game&partner="
				+ context.getString(R.string.partner) + "&packagename=com.allavel.cartoonapp", shadowOf(view).getLastLoadedUrl());
	}
}
