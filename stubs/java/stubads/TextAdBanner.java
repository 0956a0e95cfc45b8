// Shared by the plain ad stand-ins com.baidu.mobads.AdView and com.tencent.exmobwin.banner.TAdView (outside ad
// SDKs, which no registry serves; ad services are not rebuilt): a banner that asks the stub ad service at its
// address for one text ad (JSON: text, link; an empty answer is no ad), shows it, and on a tap reports the click
// and opens the ad's link. Each SDK's banner tells its own listener.
package stubads;

import android.content.Context;
import android.content.Intent;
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

public abstract class TextAdBanner extends FrameLayout implements View.OnClickListener {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TextView text;
	private org.json.JSONObject ad;

	protected TextAdBanner(Context context, final String adUrl, int textColor, int backgroundColor) {
		super(context);
		text = new TextView(context);
		text.setTextColor(textColor);
		text.setBackgroundColor(backgroundColor);
		text.setGravity(Gravity.CENTER);
		text.setMinHeight(50);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
		new Thread() {
			@Override
			public void run() {
				final org.json.JSONObject answer = fetch(adUrl);
				handler.post(new Runnable() {
					public void run() {
						show(answer);
					}
				});
			}
		}.start();
	}

	// The served ad; null when the service fails, answers nothing or answers no JSON object.
	static org.json.JSONObject fetch(String adUrl) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(adUrl).openConnection();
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
			return body.length() == 0 ? null : new org.json.JSONObject(body);
		} catch (Exception e) {
			return null;
		}
	}

	void show(org.json.JSONObject answer) {
		ad = answer;
		if (ad == null) {
			failed();
			return;
		}
		text.setText(ad.optString("text"));
		shown(ad);
	}

	@Override
	public void onClick(View v) {
		if (ad == null) {
			return;
		}
		clicked(ad);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.optString("link")));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	// No ad came.
	protected abstract void failed();

	// The ad is on screen.
	protected abstract void shown(org.json.JSONObject ad);

	// The ad was tapped; its link opens next.
	protected abstract void clicked(org.json.JSONObject ad);
}
