// Stand-in for the Tencent MobWIN ads SDK (com.tencent.exmobwin), which no registry serves: a plain
// ad service stand-in. The banner asks the stub ad service for one text ad (JSON: text, link; an
// empty answer is no ad), shows it, and on a tap reports the click and opens the ad's link.
package com.tencent.exmobwin.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class TAdView extends FrameLayout implements View.OnClickListener {
	static final String AD_URL = "http://ads.example/mobwin/ad";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TextView text;
	private AdListener listener;
	private JSONObject ad;

	public TAdView(Context context) {
		super(context);
		text = new TextView(context);
		text.setTextColor(Color.BLACK);
		text.setBackgroundColor(Color.rgb(0xf0, 0xd0, 0x40));
		text.setGravity(Gravity.CENTER);
		text.setMinHeight(50);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
		new Thread() {
			@Override
			public void run() {
				final JSONObject answer = fetch();
				handler.post(new Runnable() {
					public void run() {
						show(answer);
					}
				});
			}
		}.start();
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	static JSONObject fetch() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(AD_URL).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != 200) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[2048];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			String body = out.toString("utf-8").trim();
			return body.length() == 0 ? null : new JSONObject(body);
		} catch (Exception e) {
			return null;
		}
	}

	void show(JSONObject answer) {
		ad = answer;
		if (ad == null) {
			if (listener != null) {
				listener.onReceiveFailed(1);
			}
			return;
		}
		text.setText(ad.optString("text"));
		if (listener != null) {
			listener.onReceiveAd();
		}
	}

	@Override
	public void onClick(View v) {
		if (ad == null) {
			return;
		}
		if (listener != null) {
			listener.onAdClick();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.optString("link")));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}
}
