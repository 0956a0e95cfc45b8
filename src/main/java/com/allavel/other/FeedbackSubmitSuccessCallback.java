/*
 * Result listener for the feedback submission task that holds its FeedbackSubmitListener and
 * ignores the result map it is given.
 */
package com.allavel.other;

import android.content.Context;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class FeedbackSubmitSuccessCallback extends ResultListener{
	
	FeedbackSubmitSuccessCallback(FeedbackSubmitListener feedbackSubmitListener) {
		this.owner = feedbackSubmitListener;
	}
	
	@Override
	public void onResult(Context application, Map results) {}
	
	private final FeedbackSubmitListener owner;
	
}
