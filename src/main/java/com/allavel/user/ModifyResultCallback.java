/*
 * Handles the reply to a user-modify request: it decodes the "res" string with CipherUtils and
 * reads resultCode and message from the JSON. A resultCode of 1 counts as success, updates the
 * cached account and asks the owner to refresh. The server's message is URL-decoded as GBK and
 * shown whatever the code was.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.CodecUtil;
import com.allavel.common.async.ResultListener;

import java.util.Map;

final class ModifyResultCallback extends ResultListener {
	final ModifyUserActivity owner;
	private final String fieldName;
	private final AccountManager2 userInfo;
	private final String newValue;
	
	ModifyResultCallback(ModifyUserActivity activity, String field, AccountManager2 account, String value) {
		owner = activity;
		fieldName = field;
		userInfo = account;
		newValue = value;
	}
	
	@Override
	public final void onResult(Context context, Map parameters) {
	    Object res = parameters.get("res");
	    // No "res" entry means the task gave back nothing, so the failure toast is the only
	    // feedback.
	    if (res == null) {
		      Toast.makeText(
		         context,
		         "修改失败",
		         Toast.LENGTH_SHORT
		      ).show();
	    } else {
	      try {
	        String result = CipherUtils.decode(res.toString());
	        org.json.JSONObject responseParam = new org.json.JSONObject(result);
	        long resultCode = responseParam.getLong("resultCode");
	        String message = responseParam.getString("message");
	        //用户修改成功
	        if(resultCode == 1){
	             // Only the "sex" field is written to the local account here; for any other field
	             // name, refreshUserInfo is the only step that runs.
	             if(fieldName.equals("sex")){
	               userInfo.setSex(newValue);
	             }
	           owner.refreshUserInfo();
	        }
	        Toast.makeText(
	           context,
	           CodecUtil.urlDecode(message, "GBK"),
	           Toast.LENGTH_SHORT
	        ).show();
	      } catch(org.json.JSONException e) {}
	    }
	}
}
