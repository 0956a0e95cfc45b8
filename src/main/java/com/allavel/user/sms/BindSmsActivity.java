/*
 * Runs the first step of phone binding. The user types a number, which is checked locally; a send
 * request then goes out on a worker thread, and a progress dialog ticks for about thirty seconds
 * before the captcha-entry screen opens. While the screen is resumed, an SMS receiver watches
 * incoming messages and can verify a code directly, which leads to the success screen when the
 * server accepts it. Network replies reach the UI thread through resultHandler, and the countdown
 * runs through progressHandler; both share the progress counter and progressDialog kept here.
 */
package com.allavel.user.sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.Toast;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindSmsActivity extends Activity {
	private final String tag = "BindSmsActivity";
	/**
	 * Points to this same instance, set in onCreate and used where helpers need an Activity
	 * context.
	 */
	Activity activity;
	ProgressDialog progressDialog;
	/**
	 * Number of countdown ticks so far, from 0 to 100; SubmitClickListener resets it and
	 * ProgressHandler advances it.
	 */
	int progress = 0;
	Handler progressHandler = new ProgressHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.bindSms);
		
		this.activity = this;
		this.progressDialog = new ProgressDialog(this);
		
		Button closeButton = (Button)this.findViewById(ResourceIds.closeButton);
        if(closeButton != null) {
        	closeButton.setOnClickListener(new CloseClickListener(this));
        }
        
        Button backButton = (Button)this.findViewById(ResourceIds.backButton);
        if(backButton != null) {
        	backButton.setOnClickListener(new BackClickListener(this));
        }
        
        Button submitButton = (Button)this.findViewById(ResourceIds.submitButton);
        submitButton.setOnClickListener(new SubmitClickListener(this));
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
        switch (id) { 
	        // Dialog id 1 is the one SubmitClickListener shows. Android builds it once and reuses
	        // the same progressDialog on later showDialog calls, so the caller resets the per-run
	        // state.
	        case 1:
	        	progressDialog.setIcon(android.R.drawable.ic_dialog_info);
	        	progressDialog.setTitle("\u6b63\u5728\u9a8c\u8bc1");
				progressDialog.setMessage("\u6839\u636e\u4e0d\u540c\u7684\u901a\u4fe1\u7f51\u7edc\u60c5\u51b5\u9a8c\u8bc1\u53ef\u80fd\u9700\u8981\u82b1\u8d39\u4e00\u4e9b\u65f6\u95f4\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002");
				// The maximum of 100 matches the tick limit checked in ProgressHandler.
				progressDialog.setMax(100);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setCancelable(false);
				progressDialog.setOnCancelListener(new CancelListener(this));
				return progressDialog;
	        default:
	            return super.onCreateDialog(id);
        }
    }
	
	private BroadcastReceiver smsReceiver = new SmsReceiver(this);
	
	@Override
    protected void onPause() {
        super.onPause();
        if( smsReceiver != null ) {
        	// Paired with the registration in onResume, so incoming codes are only picked up while
        	// this screen is in front.
        	unregisterReceiver(smsReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(
        	"android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, localIntentFilter);
    }
	
	/**
	 * Receives send replies (what 0) and verify replies (what 1) from the worker threads on the UI
	 * thread.
	 */
	Handler resultHandler = new ResultHandler(this);
	
	/**
	 * 获取验证码
	 */
	public final void sendSms(String phone) {
		new SendSmsThread(this, phone).start();
	}
	
	public final void verifyCaptcha(String phone, String captcha) {
		new ExamineThread(this, phone, captcha).start();
	}
	
	/**
	 * 显示消息提示对话框
	 * @param message 提示消息内容
	 * @return 消息提示对话框
	 */
	public final Dialog createMessageDialog(String message) {
		return new AlertDialog.Builder(activity)  
        .setIcon(android.R.drawable.ic_dialog_info)  
        .setTitle("\u9a8c\u8bc1\u4fe1\u606f")  
        .setMessage(message)  
        .setNegativeButton("\u786e\u5b9a", new DialogCancelListener(this)).create();
	}
	
	/**
	 * 判断输入的手机号
	 * @param phone 输入的手机号
	 */
	public final boolean validatePhone(String phone) {
		boolean ret = false;
		
		// An empty entry gets its own toast, and the pattern is not tried.
		if(phone.equals("")) {
    		Toast.makeText(this, "\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_LONG).show();
    	}
		else {
            // Accepts exactly eleven digits starting with 13, 15 or 18. For example, 13812345678
            // passes, 12345678901 fails on its second digit, and the ten-digit 1381234567 fails on
            // length.
            Pattern pattern = Pattern.compile("^1(3[0-9]|5[0-9]|8[0-9])\\d{8}$");
            Matcher matcher = pattern.matcher(phone);
            if(!matcher.find()) {
            	Toast.makeText(this, "\u60a8\u8f93\u5165\u7684\u7535\u8bdd\u53f7\u7801\u4e0d\u6b63\u786e\u8bf7\u91cd\u65b0\u8f93\u5165\uff01",
                        Toast.LENGTH_LONG).show();
            }
            else {
            	ret = true;
            }
		}
		return ret;
	}
	
}
