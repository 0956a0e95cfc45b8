package com.jallatix.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The jallatix SDK's own banner class, missing from the tree, that JallaTixAdapter creates: asks the
 * ad address for one text ad (JSON: text, link, adid, adgroupid, token; an empty answer is no ad),
 * shows it, reports the show and the click to the listener and to the tracking module, and opens the
 * ad's landing page in JallaTixActivity. The ad service itself is not rebuilt: its stand-in is in
 * AdSdkRoutes.
 */
public final class JallaTixAdBanner extends RelativeLayout implements View.OnClickListener {
	static final String AD_URL = "http://ads.example/jallatix/ad";
	static final int ACTION_SHOW = 2001;
	static final int ACTION_CLICK = 2002;

	private final Activity activity;
	private final String key;
	private final String keyword;
	private final String customData;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TextView textView;
	private IJallaTixAdViewListener listener;
	private int refreshInterval = 30;
	private int animeType;
	private JSONObject ad;

	public JallaTixAdBanner(Activity activity, String key, String keyword, String customData) {
		super(activity);
		this.activity = activity;
		this.key = key;
		this.keyword = keyword;
		this.customData = customData;
		textView = new TextView(activity);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(Color.rgb(0x20, 0x40, 0x80));
		textView.setGravity(Gravity.CENTER);
		textView.setMinHeight(50);
		addView(textView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		setVisibility(GONE);
		setOnClickListener(this);
		requestAd();
	}

	public void setAdViewListener(IJallaTixAdViewListener listener) {
		this.listener = listener;
	}

	/** Seconds between ads; 0 shows one ad and no more. */
	public void setAdRefreshInterval(int seconds) {
		refreshInterval = seconds;
	}

	/** 0 shows an ad at once; any other type fades it in. */
	public void setAnimeType(int type) {
		animeType = type;
	}

	private void requestAd() {
		new Thread() {
			@Override
			public void run() {
				JSONObject answer = null;
				try {
					StringBuilder url = new StringBuilder(AD_URL).append("?key=").append(URLEncoder.encode(key, "utf-8"));
					if (keyword != null) {
						url.append("&keyword=").append(URLEncoder.encode(keyword, "utf-8"));
					}
					if (customData != null) {
						url.append("&customdata=").append(URLEncoder.encode(customData, "utf-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					if (connection.getResponseCode() == 200) {
						InputStream in = connection.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[2048];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
						in.close();
						String text = out.toString("utf-8").trim();
						if (text.length() > 0) {
							answer = new JSONObject(text);
						}
					}
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final JSONObject result = answer;
				handler.post(new Runnable() {
					public void run() {
						onAnswer(result);
					}
				});
			}
		}.start();
	}

	private void onAnswer(JSONObject answer) {
		if (answer == null) {
			if (listener != null) {
				listener.onJallaTixAdViewError(this);
			}
		} else {
			ad = answer;
			textView.setText(answer.optString("text"));
			setVisibility(VISIBLE);
			if (animeType != 0) {
				AlphaAnimation fade = new AlphaAnimation(0f, 1f);
				fade.setDuration(500);
				startAnimation(fade);
			}
			JallaTixTrackModule.getInstance().pushJallaTixAction(ACTION_SHOW, action());
			if (listener != null) {
				listener.onJallaTixAdViewShow(this);
			}
		}
		if (refreshInterval > 0) {
			handler.postDelayed(new Runnable() {
				public void run() {
					requestAd();
				}
			}, refreshInterval * 1000L);
		}
	}

	private JallaTixAction action() {
		JallaTixAction action = new JallaTixAction();
		action.params.putString("AdID", ad.optString("adid"));
		action.params.putString("AdGroupID", ad.optString("adgroupid"));
		action.params.putString("Token", ad.optString("token"));
		action.params.putString("pid", key);
		if (customData != null) {
			action.params.putString("CustomData", customData);
		}
		return action;
	}

	@Override
	public void onClick(View v) {
		if (ad == null) {
			return;
		}
		JallaTixTrackModule.getInstance().pushJallaTixAction(ACTION_CLICK, action());
		if (listener != null) {
			listener.onJallaTixAdViewClick(this);
		}
		Intent intent = new Intent(activity, JallaTixActivity.class);
		intent.putExtra("type", "web");
		intent.putExtra("lpg", ad.optString("link"));
		activity.startActivity(intent);
	}
}
