/*
 * Shows a progress indicator of ten dot images over a rounded background with a colored caption,
 * and animates it on a separate thread. DrawBg must run before ChangeBg, because DrawBg creates
 * the dot views in dotViews, and the animation task is handed this view.
 */
package com.altara.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class MyProgressBarView extends RelativeLayout
{
	/**
	 * Caption colors; DrawBg uses the entry at currentColorIndex, which starts at 0.
	 */
	static String[] colors = new String[] { "#00CCFF", "#FFDA00", "#FF0000",
			"#9624E1", "#00CC00", "#FF66CC" };
	/**
	 * These fields are package-private, so other classes in this package can reach the dots and
	 * the progress count; DrawBg fills the array.
	 */
	ImageView[] dotViews = new ImageView[10];
	private int currentColorIndex = 0;
	int progress = 0;

	public MyProgressBarView(Context context)
	{
		super(context);

	}

	static Bitmap getCheckedBitmap()
	{
		return new BitMapUtil().getBitmap(BitMapUtil.checkedImgPath);
	}

	/**
	 * Spreads the display time, minus 500, over ten steps: 5500 gives a delay of 500 per step, and
	 * a time below 500 gives a negative delay. The task runs on a new thread, not the calling one.
	 */
	public void ChangeBg(int displaytime)
	{
		int delaytime = (displaytime - 500) / 10;
		Runnable progressAnimationTask = new ProgressAnimationTask(this,
				delaytime);
		Thread thread = new Thread(progressAnimationTask);
		thread.start();

	}

	public void DrawBg(Activity activity)

	{

		TableLayout tableLayout = new TableLayout(activity);
		tableLayout.setGravity(Gravity.CENTER);
		TableRow tableRow = new TableRow(activity);
		// The rounded background is optional: if building it throws, the view simply has no
		// background.
		try
		{
			Bitmap bitmap = BitMapUtil.DrawRoundMap(400, 100, Color.argb(150,
					0, 0, 0), 15);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			this.setBackgroundDrawable(bitmapDrawable);
		} catch (Exception e)
		{

		}
		tableRow.setGravity(Gravity.CENTER);
		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tableRowParams.setMargins(5, 0, 0, 0);
		// Every dot starts with the unchecked image and a 5-pixel left margin.
		for (int i = 0; i < 10; i++)
		{
			dotViews[i] = new ImageView(activity);
			BitMapUtil bitMapUtil = new BitMapUtil();
			dotViews[i].setImageBitmap(bitMapUtil
					.getBitmap(BitMapUtil.unCheckedImgPath));
			tableRow.addView(dotViews[i], tableRowParams);
		}
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tableLayoutParams.setMargins(0, 5, 0, 0);
		tableLayout.addView(tableRow, tableLayoutParams);

		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centers the table, caption included, in this layout.
		textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView textView = new TextView(activity);
		textView.setTextColor(Color.parseColor(colors[currentColorIndex]));
		textView.setText("广告更精彩...");
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		tableLayout.addView(textView);
		addView(tableLayout, textLayoutParams);

	}

}
