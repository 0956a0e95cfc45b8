/*
 * Takes the result of an authorization step and reads the token fields out of the parameter map.
 * It passes them to a VerificationCodeTask that runs on an AsyncTaskRunner, and AuthorizeCallback2
 * and AuthorizeErrorCallback receive the task's result or error. Every object in this chain is
 * given both this callback and the current activity.
 */
package com.allavel.user;

import android.app.Activity;

import com.allavel.common.async.AsyncTaskRunner;

import java.util.Map;

final class AuthorizeCallback implements AuthCallback {
  final AuthorizeWebViewActivity owner;

  AuthorizeCallback(AuthorizeWebViewActivity activity) {
	  owner = activity;
  }
	
  @Override
  public final void onAuthResult(Activity activity, Map parameters) {
	// A missing key gives share type 1 and an empty string for each text field, so the task is
	// never handed null for these values.
	int shareType = parameters.get("shareType") != null ? Integer.valueOf(parameters.get("shareType").toString()) : 1; 
	String access_token = parameters.get("access_token") == null ? "" : parameters.get("access_token").toString();
	String access_token_secret = parameters.get("access_token_secret") == null ? "" : parameters.get("access_token_secret").toString();
	String oauth_verifier = parameters.get("userId") == null ? "" : parameters.get("userId").toString();
	String sina_access_expireIn = parameters.get("sina_access_expireIn") == null ? "" : parameters.get("sina_access_expireIn").toString();
		       	     
    // The runner shows the message "授权中,请稍等..." while the verification task runs, then routes the
    // outcome to the listener that matches it.
    AsyncTaskRunner task = new AsyncTaskRunner(activity);
    task.setMessage("授权中,请稍等...");
    task.setTask(new VerificationCodeTask(this, activity, access_token, oauth_verifier,shareType, access_token_secret,sina_access_expireIn));
    task.setOnResultListener(new AuthorizeCallback2(this, activity));
    task.setOnErrorListener(new AuthorizeErrorCallback(this, activity));
    task.execute();
  }
  
}
