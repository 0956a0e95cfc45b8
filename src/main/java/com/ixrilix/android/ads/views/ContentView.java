package com.ixrilix.android.ads.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that holds a banner's content; the animations play on it.
 */
public class ContentView extends FrameLayout {
	public ContentView(Context context) {
		super(context);
	}
}
