/*
 * Full-screen ad activity that reads the current ad from AdConfig and builds its layout in code: a
 * full-screen image for ad types 2 and 4, large centred text for types 1 and 3, a close image in
 * the top-right corner and an optional label in the bottom-right. A tap anywhere on the root goes
 * to ActionClickListener, while the close image calls stopAndFinish. A one-second Timer runs
 * CounterTask, which posts a rising tick number to messageHandler. stopAndFinish cancels that
 * timer before finishing, so no further ticks are scheduled.
 */
package com.valronor.adsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

public class ADFSView extends Activity {
	/**
	 * Shared by every instance and not reset in onCreate, so tick numbers continue from where the
	 * previous run of the activity stopped.
	 */
	static int tickCount = 0;
	private RelativeLayout rootLayout;

	private TextView centerText;
	TextView topText;

	private ImageView exitImage;

	private ImageView adImage;
	private TextView poweredByText = null;

	private Timer refreshTimer = new Timer();

	Handler messageHandler = new CountdownHandler(this);

	final void stopAndFinish() {
		refreshTimer.cancel();
		finish();
	}

  /**
   * Builds the dial prompt: the title shows the ad's phone number, the positive button places the
   * call through CallClickListener and the negative button does nothing.
   */
  protected final Dialog createCallDialog() {
     return (new AlertDialog.Builder(this))
        .setTitle("电话拨号:" + AdConfig.adData.getPhoneNumber())
	    .setPositiveButton("确定", new CallClickListener(this))
		.setNegativeButton("取消", new CancelClickListener()).create();
	}

	@Override
	protected void onCreate(Bundle icicle) {
		// The theme is set before super.onCreate so it is in place before any view is created.
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		super.onCreate(icicle);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		rootLayout.setOnClickListener(new ActionClickListener(this));

		adImage = new ImageView(this);
		adImage.setImageBitmap(AdConfig.exitBitmap);
		RelativeLayout.LayoutParams adImageLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
		        ViewGroup.LayoutParams.WRAP_CONTENT);
		adImageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adImageLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adImage.setLayoutParams(adImageLp);
		adImage.setOnClickListener(new CloseClickListener(this));

		topText = new TextView(this);
		topText.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		if (AdConfig.adData.getAdType() == 2
				|| AdConfig.adData.getAdType() == 4) {
			this.exitImage = new ImageView(this);
			this.exitImage.setImageBitmap(AdConfig.adData.getImage());
			this.exitImage.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			rootLayout.addView(exitImage);
		}

		if (AdConfig.adData.getAdType() == 1
				|| AdConfig.adData.getAdType() == 3) {
			RelativeLayout.LayoutParams textlp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			textlp.addRule(RelativeLayout.CENTER_IN_PARENT);

			centerText = new TextView(this);
			centerText.setGravity(Gravity.CENTER);
			centerText.setTextSize(30);
			centerText.setTextColor(AdConfig.textColor);
			centerText.setText(AdConfig.adData.getContent());
			centerText.setLayoutParams(textlp);

			rootLayout.addView(centerText);
		}

		rootLayout.addView(topText);
		// Views draw in the order they are added, so the close image added last among the ad views
		// sits on top and receives its own clicks.
		rootLayout.addView(adImage);

		if (AdConfig.showValronorLabel) {
			RelativeLayout.LayoutParams labellp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, 75);
			labellp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			labellp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			labellp.rightMargin = 2;
			poweredByText = new TextView(this);
			poweredByText.setText("ads by Valronor");
			poweredByText.setTextSize(12);
			poweredByText.setLayoutParams(labellp);
			rootLayout.addView(poweredByText);
		}

		refreshTimer.schedule(new CounterTask(this), 0, 1000);

		setContentView(rootLayout);
	}
}
