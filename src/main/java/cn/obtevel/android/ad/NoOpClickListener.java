/*
 * Dialog click listener whose onClick does nothing.
 */
package cn.obtevel.android.ad;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface di, int i) {
	}
}
