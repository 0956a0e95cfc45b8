package com.allavel.user.friends;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class FriendContact implements Serializable {

	private String contactName; // 联系人姓名
	private String phoneNumber; // 手机号码
	private String loginName; // 好友登录名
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
        org.a.JSONArray resultArray;
        try {
            resultArray = new org.a.JSONArray(response);
            for (int i = 0; i < resultArray.length(); i++) {
                FriendContact fz = new FriendContact();
                org.a.JSONObject result = resultArray.b(i);
                fz.contactName = result.g("contactName");
                fz.phoneNumber = result.g("phoneNumber");
                if(result.h("loginName")){
                	fz.loginName = result.g("loginName");
                }
                if(result.h("status")){
                	fz.status = result.g("status");
                }
                if(result.h("userPhoto")){
                	fz.userPhoto = result.g("userPhoto");
                }
                friendList.add(fz);
            }
        } catch (org.a.JSONException e) {
        }
        return friendList;
    }
}
