/*
 * Swaps a button's background and text color on touch: pressed drawable with black text on
 * ACTION_DOWN (0), normal drawable with white text on ACTION_UP (1).
 */
package cn.obtevel.android.ad;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class ButtonTouchListener implements View.OnTouchListener {

	private final GradientDrawable pressedDrawable;
	private final GradientDrawable normalDrawable;

	ButtonTouchListener(GradientDrawable pressedDrawable,
			GradientDrawable normalDrawable) {
		this.pressedDrawable = pressedDrawable;
		this.normalDrawable = normalDrawable;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The view must be a Button, since both branches cast it.
		if (event.getAction() == 0) {
			v.setBackgroundDrawable(this.pressedDrawable);

			// 修改按钮的文字的颜色
			((Button) v).setTextColor(Color.BLACK);
		} else if (event.getAction() == 1) {
			v.setBackgroundDrawable(this.normalDrawable);

			// 修改按钮的文字的颜色
			((Button) v).setTextColor(Color.WHITE);
		}
		// Returning false leaves the event unconsumed, so the button's own click handling still
		// runs.
		return false;
	}

}
