/*
 * Holds one contact's name, phone, login name, status and photo, and builds a list of these from
 * JSON array text. The fields are set only inside parseFriends and read only through the getters.
 */
package com.allavel.user.friends;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class FriendContact implements Serializable {

	private String contactName; // 联系人姓名
	private String phoneNumber; // 手机号码
	private String loginName; // 好友登录名
	/**
	 * Stays "-1" when a parsed entry has no "status" key, because parseFriends only overwrites it
	 * when the key is present.
	 */
	private String status = "-1"; // 好友状态
	private String userPhoto; // 好友照片

	public final String getContactName() {
		return contactName;
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final String getLoginName() {
		return loginName;
	}

	public final String getStatus() {
		return status;
	}

	public final String getUserPhoto() {
		return userPhoto;
	}

    public static List parseFriends(String response) {
        List friendList = new ArrayList();
        org.json.JSONArray resultArray;
        try {
            resultArray = new org.json.JSONArray(response);
            for (int i = 0; i < resultArray.length(); i++) {
                FriendContact fz = new FriendContact();
                org.json.JSONObject result = resultArray.getJSONObject(i);
                // contactName and phoneNumber are required. If the third of five entries lacks
                // one, the JSONException ends the loop and only the first two are returned. Text
                // that is not a JSON array gives an empty list.
                fz.contactName = result.getString("contactName");
                fz.phoneNumber = result.getString("phoneNumber");
                if(result.has("loginName")){
                	fz.loginName = result.getString("loginName");
                }
                if(result.has("status")){
                	fz.status = result.getString("status");
                }
                if(result.has("userPhoto")){
                	fz.userPhoto = result.getString("userPhoto");
                }
                friendList.add(fz);
            }
        } catch (org.json.JSONException e) {
        }
        return friendList;
    }
}
