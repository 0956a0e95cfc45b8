/*
 * Reads the boolean "result" stored by ResumeDownloadTask. Only when it is true does it switch the
 * row button to the pause label; false leaves the text as it was.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Button;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class ResumeDownloadSuccessCallback extends ResultListener {
	final ResumeDownloadClickListener clickListener;
	private final Button button;
	
	ResumeDownloadSuccessCallback(ResumeDownloadClickListener clickListener, Button button) {
		this.clickListener = clickListener;
		this.button = button;
	}
	
	@Override
	public void onResult(Context context, Map results) {
		boolean result = (Boolean)results.get("result");
		if (result) {
			button.setText(R.string.label_pause_download);
		}
	}
}
