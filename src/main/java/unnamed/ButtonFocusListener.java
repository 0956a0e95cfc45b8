package unnamed;

import android.view.View;

import com.ralbenia.a3.sdk.widget.AdActivity;

/**
 * Shows the action button pressed while it has focus.
 */
public final class ButtonFocusListener implements View.OnFocusChangeListener {
	private final AdActivity activity;

	public ButtonFocusListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		AdActivity.setButtonBackground(activity, view, hasFocus);
	}
}
