/*
 * Runs the second step of binding. It shows the number the code was sent to, takes the code the
 * user types, and verifies it on a worker thread. The phone arrives as the "phone" intent extra
 * and is reused for the verify call. CaptchaHandler reports the outcome: it cancels the spinner
 * created in verifyCaptcha, then either opens the success screen or shows the server message in a
 * dialog.
 */
package com.allavel.user.sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.CodecUtil;

public class BindSmsEnterCaptcha extends Activity {
	String phone;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.bindSmsEnterCaptcha);
		
		phone = getIntent().getStringExtra("phone");

		Button verifyButton = (Button)this.findViewById(ResourceIds.submitButton);
		verifyButton.setOnClickListener(
			new VerifyClickListener(this));
		
		TextView enterCaptchaLabel = (TextView)this.findViewById(ResourceIds.enterCaptchaLabel);
		if(enterCaptchaLabel != null) {
			// Replaces every {phone} placeholder in the hint text with the number from the intent.
			enterCaptchaLabel.setText(CodecUtil.replaceAllOccurrences(
					this.getString(StringIds.enterCaptchaHint), "{phone}", phone));
		}
		
		Button closeButton = (Button)this.findViewById(ResourceIds.closeButton);
		if(closeButton != null) {
			closeButton.setText(this.getString(StringIds.enterCaptchaCloseLabel));
			closeButton.setOnClickListener(new CaptchaCloseClickListener(this));
		}
	}
	
	Handler handler = new CaptchaHandler(this);
	ProgressDialog progressDialog;
	
	public final void verifyCaptcha(String phone, String captcha) {
		// A new spinner is made on each call and kept in the field, so that CaptchaHandler can
		// cancel it when the reply comes back.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("\u6821\u9a8c\u4e2d\u2026");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		new CaptchaVerifyThread(this, phone, captcha).start();
	}
	
	public final Dialog createMessageDialog(String message) {
		return new AlertDialog.Builder(this)  
        .setIcon(android.R.drawable.ic_dialog_info)  
        .setTitle("\u9a8c\u8bc1\u4fe1\u606f")  
        .setMessage(message)  
        .setNegativeButton("\u786e\u5b9a", new OkClickListener(this)).create();
	}
}
