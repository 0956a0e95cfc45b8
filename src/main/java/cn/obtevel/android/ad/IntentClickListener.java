/*
 * Dialog button listener that starts the stored intent from the context held by the given
 * ActionHandler, whichever button was pressed.
 */
package cn.obtevel.android.ad;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * <p>根据intent来监听点击的类</p>
 * 
 *
 */
final class IntentClickListener implements DialogInterface.OnClickListener {
	private ActionHandler controller;
	private final Intent intent;

	IntentClickListener(ActionHandler controller, Intent intent) {
		this.controller = controller;
		this.intent = intent;
	}

	public final void onClick(DialogInterface dialog, int id) {
		ActionHandler.getContext(this.controller).startActivity(this.intent);
	}
}
