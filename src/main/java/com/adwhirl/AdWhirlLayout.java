package com.adwhirl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adwhirl.eventadapter.AdNetworkAdapter;
import com.adwhirl.eventadapter.AdNetworkType;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.LongAdder;

/**
 * The mediation banner: loads the config of its key, shows the network that the config's weights
 * pick, rolls over to the next network when one fails and rotates every cycle.
 */
public class AdWhirlLayout extends RelativeLayout {
	public final WeakReference<Activity> activityReference;
	public final Handler handler = new Handler(Looper.getMainLooper());
	// Work handed in after the layout has shut its scheduler down is dropped.
	public final ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1, new ThreadPoolExecutor.DiscardPolicy());
	public AdWhirlConfigLoader configLoader;
	public boolean configLoaded;
	public AdNetworkType adResponse;
	/** Impressions counted. */
	public final LongAdder adCounter = new LongAdder();
	private final String key;
	private AdNetworkAdapter activeAdapter;
	private AdNetworkType activeType;
	private ScheduledFuture<?> rotation;

	public AdWhirlLayout(Activity activity, String key) {
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
		this.key = key;
		scheduler.schedule(new AdWhirlFetchRunnable(this, key), 0, TimeUnit.SECONDS);
	}

	static void initConfig(AdWhirlLayout layout) {
		layout.configLoaded = true;
		refreshAd(layout);
	}

	/** Shows the network in adResponse; off the main thread it hands on to it. */
	static void showAd(AdWhirlLayout layout) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			layout.handler.post(new AdWhirlScheduleRunnable(layout));
			return;
		}
		if (layout.activityReference.get() == null || layout.adResponse == null)
			return;
		if (layout.activeAdapter != null)
			layout.activeAdapter.dispose();
		layout.activeType = layout.adResponse;
		layout.activeAdapter = AdNetworkAdapter.handle(layout, layout.adResponse);
		if (layout.activeAdapter == null)
			layout.rolloverThreaded();
	}

	/** Reloads the config and shows the next ad. */
	static void refreshAd(AdWhirlLayout layout) {
		layout.scheduler.execute(new AdWhirlFetchRunnable(layout, layout.key));
	}

	public void rotateThreadedDelayed() {
		synchronized (this) {
			if (rotation != null)
				rotation.cancel(false);
			rotation = scheduler.schedule(new AdWhirlTaskRunnable(this), configLoader.cycleTime, TimeUnit.SECONDS);
		}
	}

	/** Shows the next network by priority after the active one failed, or waits for the next cycle. */
	public void rolloverThreaded() {
		final AdNetworkType failed = activeType;
		scheduler.execute(new Runnable() {
			public void run() {
				adResponse = configLoader.getRollover(failed);
				if (adResponse == null)
					rotateThreadedDelayed();
				else
					showAd(AdWhirlLayout.this);
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Activity activity = activityReference.get();
		if (activity == null || activity.isFinishing()) {
			scheduler.shutdownNow();
			handler.removeCallbacksAndMessages(null);
		}
	}

	/** Shows a network's view in place of the ones before it. */
	void attachContainer(ViewGroup container) {
		if (container.getParent() != this) {
			removeAllViews();
			addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void countImpression() {
		adCounter.increment();
		ping(1);
	}

	public void onAdClicked() {
		ping(2);
	}

	private void ping(int type) {
		if (activeType != null)
			scheduler.execute(new UrlPingRunnable(String.format(AdWhirlConfigLoader.METRICS_URL, key, activeType.name(), type)));
	}
}
