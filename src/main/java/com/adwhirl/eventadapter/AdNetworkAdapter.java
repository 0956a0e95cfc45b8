package com.adwhirl.eventadapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.adwhirl.AdWhirlLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;

/**
 * Base of the network adapters: init places the network's view in the layout, the network's
 * callbacks report back through onAdSuccess, countImpression and doRollover.
 */
public abstract class AdNetworkAdapter {
	private final WeakReference<AdWhirlLayout> layoutReference;
	private boolean rollover;

	public AdNetworkAdapter(AdWhirlLayout layout) {
		layoutReference = new WeakReference<AdWhirlLayout>(layout);
	}

	/** Creates the adapter of a network and starts it, or null when its class can't be had. */
	public static AdNetworkAdapter handle(AdWhirlLayout layout, AdNetworkType type) {
		try {
			Constructor<?> ctor = Class.forName(type.adapterClass).getDeclaredConstructor(AdWhirlLayout.class);
			ctor.setAccessible(true);
			AdNetworkAdapter adapter = (AdNetworkAdapter) ctor.newInstance(layout);
			adapter.init();
			return adapter;
		} catch (Throwable e) {
			Log.e("AdWhirl SDK", "no adapter for " + type, e);
			return null;
		}
	}

	protected abstract void init();

	public void dispose() {
		layoutReference.clear();
	}

	public AdWhirlLayout getLayout() {
		return layoutReference.get();
	}

	public Activity getContext() {
		AdWhirlLayout layout = getLayout();
		return layout == null ? null : layout.activityReference.get();
	}

	protected void rotateThreadedDelayed() {
		AdWhirlLayout layout = getLayout();
		if (layout != null)
			layout.rotateThreadedDelayed();
	}

	protected boolean isRollover() {
		return rollover;
	}

	protected void resetRollover() {
		rollover = false;
	}

	protected void doRollover() {
		rollover = true;
		AdWhirlLayout layout = getLayout();
		if (layout != null)
			layout.rolloverThreaded();
	}

	protected void onAdSuccess() {
		AdWhirlLayout layout = getLayout();
		if (layout != null)
			layout.configLoader.resetRollover();
	}

	protected void onAdSuccess(ViewGroup view) {
		onAdSuccess();
		AdWhirlLayout layout = getLayout();
		if (layout != null)
			layout.handler.post(new com.adwhirl.AdWhirlLayoutRunnable(layout, view));
	}

	protected void countImpression() {
		AdWhirlLayout layout = getLayout();
		if (layout != null)
			layout.countImpression();
	}

	protected boolean isViewValid(View view) {
		return view != null && getLayout() != null;
	}
}
