// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads), which no registry serves: a plain ad
// service stand-in. The banner asks the stub ad service for one text ad (JSON: text, link; an
// empty answer is no ad), shows it, and on a tap reports the click and opens the ad's link.
package com.baidu.mobads;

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

public class AdView extends FrameLayout implements View.OnClickListener {
	static final String AD_URL = "http://ads.example/baidu/ad";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TextView text;
	private AdViewListener listener;
	private org.a.c_2 ad;

	public AdView(Context context) {
		super(context);
		text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(Color.rgb(0x30, 0x30, 0xa0));
		text.setGravity(Gravity.CENTER);
		text.setMinHeight(50);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
		new Thread() {
			@Override
			public void run() {
				final String answer = fetch();
				handler.post(new Runnable() {
					public void run() {
						show(answer);
					}
				});
			}
		}.start();
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	static String fetch() {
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
			return out.toString("utf-8").trim();
		} catch (Exception e) {
			return null;
		}
	}

	void show(String answer) {
		try {
			ad = answer == null || answer.length() == 0 ? null : new org.a.c_2(answer);
		} catch (org.a.b_2 e) {
			ad = null;
		}
		if (ad == null) {
			if (listener != null) {
				listener.onAdFailed("no ad");
			}
			return;
		}
		text.setText(ad.a("text", ""));
		if (listener != null) {
			listener.onAdReady(this);
			listener.onAdShow(ad);
		}
	}

	@Override
	public void onClick(View v) {
		if (ad == null) {
			return;
		}
		if (listener != null) {
			listener.onAdClick(ad);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.a("link", "")));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}
}
