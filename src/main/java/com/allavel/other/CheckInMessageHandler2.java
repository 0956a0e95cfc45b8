/*
 * Handler for check-in result codes, with msg.what as the code and a KsAppInfo record in msg.obj.
 * Each code picks some of these steps: show CheckInManager's result toast, add the record to the
 * activity, remove the per-user, per-asset entry and a share-flag key from the
 * "com.allavel.checkin" preferences, or start a new authorization. Preference edits persist only
 * in the branches that call commit.
 */
package com.allavel.other;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.exchange.model.KsAppInfo;
import com.allavel.user.AuthorizeWebViewHelper;

final class CheckInMessageHandler2 extends Handler {
	final CheckInActivity activity;
	
	CheckInMessageHandler2(CheckInActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SharedPreferences pref =  activity.getSharedPreferences(
				"com.allavel.checkin",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		CheckInManager utils = CheckInManager.getInstance();
		KsAppInfo msgObj = (KsAppInfo) msg.obj;
		
		
		try{
			// For every code except 4 and 101, a null record or any exception in this block shows
			// result toast 1 and ends handling before the switch.
			if (msg.what != 4 && msg.what != 101) { 
				if (msgObj == null ) {
					utils.showResultToast(1, activity.hostActivity);
					return;
				}
				
			    // The tips view is hidden once a record with a non-blank logo URL arrives; a null
			    // logo URL throws and lands in the catch below.
			    final TextView tips = (TextView) activity.findViewById(ResourceIds.Tips);
				if (tips.getVisibility() == View.VISIBLE && tips != null && msgObj.getLogoUrl().trim().length()>0) {
					tips.setVisibility(View.GONE);
				}
			}
		}catch(Exception e){
			utils.showResultToast(1, activity.hostActivity);
			return;
		}
		
		switch (msg.what) {
			case 0:// 评论成功
				// Result toast 0 and the share dialog follow only when the activity accepts the
				// comment; otherwise toast 1 is shown.
				if(msgObj != null) {
					boolean success = activity.addComment(msgObj);
					if (!success) {
						utils.showResultToast(1, activity.hostActivity);
					}else {
						utils.showResultToast(0, activity.hostActivity);
						activity.showShareDialog(msgObj);
					}
				}
				return;
			case 2:
				utils.showResultToast(2, this.activity.hostActivity);
				return;
			// Codes 7, 8, 13 and 14 follow one pattern: add the record, remove the
			// loginName_assetKey entry and one share-flag key, commit, then toast with the same
			// code. Example: loginName "u1" and assetKey "42" remove key "u1_42"; a null loginName
			// gives "null_42".
			case 7:
				activity.addComment(msgObj);
				editor.remove(new StringBuilder(String
						.valueOf(activity.loginName)).append("_")
						.append(activity.assetKey).toString());
				editor.remove("qqshareflag");
				editor.commit();
				utils.showResultToast(7, this.activity.hostActivity);
				return;
			case 8:
				activity.addComment(msgObj);
				editor.remove(new StringBuilder(String
						.valueOf(activity.loginName)).append("_")
						.append(activity.assetKey).toString());
				editor.remove("sinashareflag");
				editor.commit();
				utils.showResultToast(8, this.activity.hostActivity);
				return;
			case 13:
				activity.addComment(msgObj);
				editor.remove(new StringBuilder(String
						.valueOf(activity.loginName)).append("_")
						.append(activity.assetKey).toString());
				editor.remove("kaixinshareflag");
				editor.commit();
				utils.showResultToast(13, this.activity.hostActivity);
				return;
			case 14:
				activity.addComment(msgObj);
				editor.remove(new StringBuilder(String
						.valueOf(activity.loginName)).append("_")
						.append(activity.assetKey).toString());
				editor.remove("renrenshareflag");
				editor.commit();
				utils.showResultToast(14, this.activity.hostActivity);
				return;
			// Code 1 clears the entry and breaks out of the switch, so the result toast 1 after
			// the switch is what the user sees.
			case 1:
				editor.remove(new StringBuilder(String
						.valueOf(activity.loginName)).append("_")
						.append(activity.assetKey).toString());
				editor.commit();
				break;
			// Codes 3 and 4 only clear the entry and show their own result toast.
			case 3:
				editor.remove(new StringBuilder(String
						.valueOf(activity.loginName)).append("_")
						.append(activity.assetKey).toString());
				editor.commit();
				utils.showResultToast(3, this.activity.hostActivity);
				return;
			case 4:
				editor.remove(new StringBuilder(String
						.valueOf(activity.loginName)).append("_")
						.append(activity.assetKey).toString());
				editor.commit();
				utils.showResultToast(4, this.activity.hostActivity);
				return;
			
			case 200:
				// Code 200 shows its toast only when a record came with the message.
				if (msgObj != null) {
					utils.showResultToast(200, this.activity.hostActivity);
				}
				return;
			// Codes 404 and 405 show the same fixed re-authorize text and differ only in the
			// argument given to startAuthorize, 1 or 4.
			case 404:
				Toast.makeText(activity.hostActivity,"您授权的本应用的时间已到,请重新授权",Toast.LENGTH_SHORT).show();
				final AuthorizeWebViewHelper authorizeWebViewHelper1 = new AuthorizeWebViewHelper();
				authorizeWebViewHelper1.startAuthorize(activity.hostActivity,1);
				return;
			case 405:
				Toast.makeText(activity.hostActivity,"您授权的本应用的时间已到,请重新授权",Toast.LENGTH_SHORT).show();
				final AuthorizeWebViewHelper authorizeWebViewHelper = new AuthorizeWebViewHelper();
				authorizeWebViewHelper.startAuthorize(activity.hostActivity,4);
				return;
			case 101:
				Toast.makeText(this.activity.hostActivity, "请输入签到信息", Toast.LENGTH_SHORT).show();
				return;
				
		}
		
		// Reached by code 1 and by any code that has no case, such as 5 or 6.
		utils.showResultToast(1, this.activity.hostActivity);
		
		
	}
	
	
}
