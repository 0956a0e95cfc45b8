package com.allavel.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.common.ApiUrls2;
import com.allavel.common.HttpUtil;
import com.allavel.ksfamily.AppInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Feedback form: content, optional mobile and email, and a complaint type chosen with five buttons;
 * FeedbackSubmitListener checks the fields and sends them. Extra "ksAppInfo" names the app.
 */
public class KSUserOpinionFeedActivity extends Activity {
	Context appContext;
	int complainType;
	AppInfo appInfo;
	Handler toastHandler = new FeedbackToastHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.ks_feedback);
		appContext = this;
		appInfo = (AppInfo) getIntent().getSerializableExtra("ksAppInfo");
		Button b1 = (Button) findViewById(ResourceIds.feedbackType1);
		Button b2 = (Button) findViewById(ResourceIds.feedbackType2);
		Button b3 = (Button) findViewById(ResourceIds.feedbackType3);
		Button b4 = (Button) findViewById(ResourceIds.feedbackType4);
		Button b5 = (Button) findViewById(ResourceIds.feedbackType5);
		b1.setOnClickListener(new FeedbackTypeFirstListener(this, b1, b2, b3, b4, b5));
		b2.setOnClickListener(new FeedbackTypeSecondListener(this, b2, b1, b3, b4, b5));
		b3.setOnClickListener(new FeedbackTypeThirdListener(this, b3, b1, b2, b4, b5));
		b4.setOnClickListener(new FeedbackTypeFourthListener(this, b4, b1, b2, b3, b5));
		b5.setOnClickListener(new FeedbackTypeNoneListener(this, b5, b1, b2, b3, b4));
		findViewById(ResourceIds.submitButton).setOnClickListener(new FeedbackSubmitListener(this,
				(EditText) findViewById(ResourceIds.feedbackContent), (EditText) findViewById(ResourceIds.feedbackMobile),
				(EditText) findViewById(ResourceIds.feedbackEmail)));
		findViewById(ResourceIds.backButton).setOnClickListener(new FeedbackFinishListener(this));
	}

	static boolean isValidEmail(String email) {
		return Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$").matcher(email).matches();
	}

	/** Shows the text on the UI thread; the submit task calls it from its worker. */
	final void showToast(String text) {
		toastHandler.obtainMessage(1, text).sendToTarget();
	}

	/** Posts the feedback; the server's reply, "ok" on success, or null. */
	final String submitFeedback(String content, String mobile, String email) {
		Map params = new HashMap();
		params.put("content", content);
		params.put("mobile", mobile);
		params.put("email", email);
		params.put("type", String.valueOf(complainType));
		params.put("packagename", getPackageName());
		if (appInfo != null && appInfo.getVersionName() != null)
			params.put("version", appInfo.getVersionName());
		String reply = HttpUtil.postForm(ApiUrls2.feedbackUrl, params);
		return reply == null ? null : reply.trim();
	}
}
