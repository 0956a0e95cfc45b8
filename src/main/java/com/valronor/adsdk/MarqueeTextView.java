/*
 * Draws one line of text over the ad background colour: centred when it fits, otherwise scrolling
 * right to left without end by requesting a redraw every frame.
 */
package com.valronor.adsdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

public final class MarqueeTextView extends TextView {
	private String text;
	private Paint paint = null;
	private float x = 100.0f;
	private float y = 0.0f;
	private float textWidth = 0.0f;

	public MarqueeTextView(Context context) {
		super(context);
		setupText();
	}

	/**
	 * Captures the text and its width at call time, so it must run again after setText. Size 35
	 * and baseline 40 follow from a bannerHeight of 50.
	 */
	public final void setupText() {
		this.paint = new Paint();
		this.paint.setColor(AdConfig.textColor);
		this.paint.setTextSize(AdConfig.bannerHeight - 15);
		this.text = getText().toString();
		this.textWidth = this.paint.measureText(this.text);
		this.y = (float) ((AdConfig.bannerHeight - 15) + 5);
	}

	@Override // android.widget.TextView, android.view.View
	public final void onDraw(Canvas c) {
		int viewWidth = c.getWidth();
		float f = (float) viewWidth;
		c.clipRect(0, 0, viewWidth, AdConfig.bannerHeight);
		// On a 480-pixel canvas, text 600 wide scrolls with its left edge at 480 minus x, and x
		// wraps to 0 above 1090, once the text has left the view.
		if (this.textWidth > f - 16.0f) {
			c.drawColor(AdConfig.backgroundColor);
			c.drawText(this.text, f - this.x, this.y, this.paint);
			this.x = (float) (this.x + 0.8d);
			if (this.x > this.textWidth + f + 10.0f) {
				this.x = 0.0f;
			}
			invalidate();
			return;
		}
		c.drawColor(AdConfig.backgroundColor);
		c.drawText(this.text, (f - this.textWidth) / 2.0f, this.y, this.paint);
	}
}
