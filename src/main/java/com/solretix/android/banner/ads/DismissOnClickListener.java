package com.solretix.android.banner.ads;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		AdDialog.dialog.dismiss();
	}


}
