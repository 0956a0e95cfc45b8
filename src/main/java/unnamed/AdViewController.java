package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.ralbenia.a3.sdk.base.AdListener;
import com.ralbenia.a3.sdk.base.ErrorCode;
import com.ralbenia.a3.sdk.widget.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests ads for one AdView from the HttpHost server and shows them: the first ad at once;
 * while the view is visible each 30-second refresh tick either shows the ad fetched at the last
 * tick or fetches the next (see RefreshHandler). Failures go
 * to the listener and are retried after 30 seconds; with UseCache the last stored ad is shown
 * when the first request fails.
 */
public final class AdViewController implements AdResultListener {
	public AdListener listener = null;
	public boolean visible = true;
	boolean needSystemInfo = true;
	boolean notifyOnFinish = true;
	ErrorCode lastError = null;
	final RefreshHandler handler = new RefreshHandler(this);
	public final AdView adView;
	final Activity activity;
	final AdRequestParams params;
	private RequestTask task = null;
	private AdResponse pending = null;
	private AdPanel current = null;
	private boolean flip = false;

	public AdViewController(Activity activity, AdRequestParams params, AdView adView) {
		this.activity = activity;
		this.params = params;
		this.adView = adView;
		DeviceId.forContext(activity).fill(params);
	}

	public final void requestAd() {
		if (task != null)
			task.cancel(true);
		handler.removeMessages(99);
		if (!AdUtils.isNetworkAvailable(activity)) {
			AdResponse r = new AdResponse();
			r.errorCode = ErrorCode.NETWORK_ERROR;
			onAdResult(r);
			return;
		}
		params.setConnectionType(AdUtils.getNetworkType2(activity));
		String url = "http://" + AdConfig.getHttpHost() + "/a3/ad?" + AdUtils.buildParams(params, true);
		task = new RequestTask(activity, this);
		task.execute(new String[] {url});
	}

	@Override
	public final void onAdResult(AdResponse response) {
		task = null;
		if (response.errorCode != null) {
			lastError = response.errorCode;
			if (listener != null)
				listener.onFailedToReceiveAd(adView, response.errorCode);
			if (needSystemInfo && AdConfig.isUseCache() && !hasCurrentAd() && loadStoredAd()) {
				handler.sendEmptyMessage(95);
			} else {
				handler.sendEmptyMessageDelayed(99, 30000L);
			}
			return;
		}
		pending = response;
		handler.sendEmptyMessage(96);
	}

	/** The last ad the server sent, from the local store. */
	private boolean loadStoredAd() {
		String[] stored = AdUtils.getInstance(activity.getApplicationContext()).queryLatestAd();
		if (stored == null || stored[0] == null)
			return false;
		pending = AdUtils.parseAdResponse(stored[0]);
		return pending != null;
	}

	/** Shows the ad that came in and keeps the refresh running; with none waiting it requests one. */
	final void showPendingAd() {
		AdResponse r = pending;
		pending = null;
		if (r == null) {
			requestAd();
			return;
		}
		AdPanel panel = new AdPanel(this, r);
		panel.setVisibility(View.INVISIBLE);
		adView.addView(panel, new RelativeLayout.LayoutParams(-1, -1));
		AdPanel old = current;
		current = panel;
		if (old == null) {
			fadeIn(panel);
		} else {
			AlphaAnimation out = new AlphaAnimation(1f, 0f);
			out.setDuration(300);
			out.setAnimationListener(flip ? new HideViewListener(this, old, panel) : new ShowViewListener(this, old, panel));
			flip = !flip;
			old.startAnimation(out);
		}
		adView.setVisibility(12);
		lastError = null;
		if (listener != null)
			listener.onReceiveAd(adView);
		if (!handler.hasMessages(98))
			handler.sendEmptyMessageDelayed(98, 30000L);
	}

	final void fadeIn(AdPanel panel) {
		panel.setVisibility(View.VISIBLE);
		AlphaAnimation in = new AlphaAnimation(0f, 1f);
		in.setDuration(300);
		panel.startAnimation(in);
	}

	final void flipIn(AdPanel panel) {
		panel.setVisibility(View.VISIBLE);
		ScaleAnimation in = new ScaleAnimation(1f, 1f, 0f, 1f, 0f, panel.getHeight() / 2f);
		in.setDuration(300);
		panel.startAnimation(in);
	}

	final void setAdEnabled(AdPanel panel, boolean enabled) {
		panel.setEnabled(enabled);
	}

	public final boolean hasCurrentAd() {
		return current != null;
	}

	public final void cancelRequest() {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		handler.removeMessages(96);
		handler.removeMessages(98);
		handler.removeMessages(99);
	}

	/** Back in focus: the next ad that comes is shown and restarts the refresh. */
	public final void scheduleNextRequest() {
		notifyOnFinish = true;
		handler.sendEmptyMessage(99);
	}

	/** The cached copy of an ad resource, null when it was not fetched. */
	public static Drawable loadCachedDrawable(Context context, String url, String adId) {
		String path = getCachedFilePath(context, url, adId, false);
		return path == null ? null : Drawable.createFromPath(path);
	}

	/**
	 * Where an ad's resource (image, icon, background) is kept: the cache folder, by ad id and
	 * url. With download set a missing file is fetched first; null when there is none.
	 */
	public static String getCachedFilePath(Context context, String url, String adId, boolean download) {
		if (AdUtils.isEmpty(url))
			return null;
		File dir = new File(context.getCacheDir(), "a3");
		File file = new File(dir, AdUtils.nullToEmpty(adId).replaceAll("[^A-Za-z0-9]", "_") + "_"
				+ Integer.toHexString(url.hashCode()));
		if (file.exists())
			return file.getAbsolutePath();
		if (!download)
			return null;
		dir.mkdirs();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			if (conn.getResponseCode() != 200)
				return null;
			InputStream in = conn.getInputStream();
			File part = new File(dir, file.getName() + ".part");
			FileOutputStream out = new FileOutputStream(part);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			out.close();
			in.close();
			return part.renameTo(file) ? file.getAbsolutePath() : null;
		} catch (Exception e) {
			GifFrame.logDebug("AdViewController", "resource download failed: " + url);
			return null;
		}
	}
}
