/*
 * Handler that attaches a window's decor view to a WindowManager, with the given layout
 * parameters, on message 1 and detaches it on message 2.
 */
package com.solretix.android.banner.ads;

import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

final class WindowHandler extends Handler {

	final WindowManager windowManager;
	
	final Window window;
	
	final LayoutParams layoutParams;

	WindowHandler(WindowManager windowManager, Window window,
			LayoutParams layoutParams) {
		this.windowManager = windowManager;
		this.window = window;
		this.layoutParams = layoutParams;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case  1:
			this.windowManager.addView(this.window.getDecorView(),
					this.layoutParams);
			break;
		case 2:
			// Removal errors, such as a view that is not attached, are ignored; other message
			// codes do nothing.
			try {
				this.windowManager.removeView(this.window.getDecorView());
			} catch (Exception localException) {
			}
			break;
		}

	}
}
