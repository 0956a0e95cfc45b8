package cn.obtevel.android.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Opened from a download's notification (UMOBActivityType 2, actType "typeCancel"): asks whether
 * to stop downloading the app and stops it when told to.
 */
public final class UMOBActivity extends Activity {
	static String getKey(UMOBActivity activity) {
		return activity.getIntent().getStringExtra("appId");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("UMOBActivityType", 0) == 2 && "typeCancel".equals(getIntent().getStringExtra("actType"))) {
			new AlertDialog.Builder(this).setMessage("是否取消下载" + getIntent().getStringExtra("appName") + "?")
					.setPositiveButton("是", new DismissAndFinishListener(this))
					.setNegativeButton("否", new CloseActivityListener(this)).setCancelable(false).show();
		} else {
			finish();
		}
	}
}
