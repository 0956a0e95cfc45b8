package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralbenia.a3.sdk.widget.AdActivity;

/**
 * Shows the action button pressed while a finger is on it; the click still goes through.
 */
public final class ButtonTouchListener implements View.OnTouchListener {
	private final AdActivity activity;

	public ButtonTouchListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AdActivity.setButtonBackground(activity, view, true);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			AdActivity.setButtonBackground(activity, view, false);
		}
		return false;
	}
}
