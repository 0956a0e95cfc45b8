/*
 * Plain holder pairing an ad view with its RelativeLayout parameters; both start null.
 */
package cn.obtevel.android.ad;

import android.view.View;
import android.widget.RelativeLayout;

// <p>存储广告view等控件的一些内部变量的类</p>
final class ViewHolder {
	public View view = null;
	public RelativeLayout.LayoutParams layoutParams = null;
}
