/*
 * Error listener for the feedback submission task that holds its FeedbackSubmitListener and takes
 * no action on the exception it receives.
 */
package com.allavel.other;

import android.content.Context;

import com.allavel.common.async.ErrorListener;

final class FeedbackSubmitErrorCallback extends ErrorListener{
	FeedbackSubmitErrorCallback(FeedbackSubmitListener feedbackSubmitListener) {
		this.owner = feedbackSubmitListener;
	}

	@Override
	public void onError(Context application, Exception e) {}
	
	private final FeedbackSubmitListener owner;
}
