/*
 * Wraps a MyProgressBarView in a RelativeLayout and draws its background and dots at construction,
 * so startProgress can begin the animation at once.
 */
package com.altara.ads.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

public class MyProgressBarImageView extends RelativeLayout
{
	MyProgressBarView progressBarView;

	public MyProgressBarImageView(Activity activity)
	{
		super(activity);
		progressBarView = new MyProgressBarView(activity);
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBarView.bringToFront();
		progressBarView.DrawBg(activity);
		addView(progressBarView, relativeLayoutParams);
	}

	/**
	 * Passes the display time straight to ChangeBg.
	 */
	public void startProgress(int currentProgress)
	{
		progressBarView.ChangeBg(currentProgress);
	}

}
