/*
 * Dialog button listener whose click handler does nothing.
 */
package cn.obtevel.android.ad;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
