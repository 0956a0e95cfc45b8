/*
 * Background step of feedback submission. It passes the content, phone and email to the activity's
 * submitFeedback method. It shows a success toast only when the returned status equals ok, and a
 * failure toast for a null, empty or any other status.
 */
package com.allavel.other;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class FeedbackSubmitTask extends BackgroundTask{
	
	FeedbackSubmitTask(FeedbackSubmitListener feedbackSubmitListener, 
			String content, String mobile, String email) {
		this.owner = feedbackSubmitListener;
		this.content = content;
		this.mobile = mobile;
		this.email = email;
	}

	@Override
	public int run(Context application, Map parameters) {
		String feedbackStatus = owner.activity.submitFeedback(content, mobile, email);		
		if (feedbackStatus != null && feedbackStatus.length() > 0) {
			if (feedbackStatus.equals("ok")){
				owner.activity.showToast("提交成功");
			}
			else{
				owner.activity.showToast("提交失败");
			}			
		} else {
			owner.activity.showToast("提交失败");
		}
		// Returns 0 on every path and puts no results.
		return 0;
	}
	
	private final FeedbackSubmitListener owner;
	
	private final String content;
	
	private final String mobile;
	private final String email;
	
}
