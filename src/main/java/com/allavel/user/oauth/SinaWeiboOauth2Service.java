/*
 * Singleton ShareClient that follows users and posts statuses through a new ApiClient on each
 * call. Each client gets the static ApiClient.accessToken, not this class's own accessToken field.
 * That field only drives getAuthorizeUrl, which returns "" once it is set and null before.
 * sendShare posts the text from ShareAuthInfo's access-token slot and, when the secret slot holds
 * a non-blank URL, a picture first downloaded to a fixed temp file.
 */
package com.allavel.user.oauth;

import android.os.Environment;

import app.social.ApiClient;
import app.social.model.Status;
import app.social.model.User;

import com.allavel.common.Logger;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareClient;

import java.util.HashMap;
import java.util.Map;

/**
 * SinaWeiboOauth2Service 是新浪微博授权 ，分享的核心类
 * 
 */
public final class SinaWeiboOauth2Service extends ShareClient { 

	private static String tag = "SinaWeiboOauth2Service";

	private static SinaWeiboOauth2Service instance = new SinaWeiboOauth2Service();
	public static String accessToken;

	@Override
	public String getAuthorizeUrl() {
		try {
			Logger.verbose(tag, "login");
			if (accessToken != null) {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
 
    private SinaWeiboOauth2Service() {
    };

    public static ShareClient getInstance() {
        return instance;
    }

    @Override
    public String fetchToken(String targetUserId) {
        try {

            Logger.verbose(tag, "login");
            ApiClient client = new ApiClient();
            client.setAccessToken(ApiClient.accessToken);
            // Returns the followed user's toString, or null when followUser gives null or anything
            // throws.
            User user = client.followUser(targetUserId);
            if (user != null) {
                Logger.verbose(tag, user.toString());
                return user.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map sendShare(String username, String password, ShareAuthInfo authinfo) {
        Map map = null;
        if (authinfo != null) {
            
            Logger.verbose(tag, "begin update userId:" + username + " password:"
                    + (password != null ? "***" : null) + " content:" + authinfo);
            ApiClient client = new ApiClient();
            client.setAccessToken(ApiClient.accessToken);
            Status status = null;
            String content;
            String filename;
            // A blank secret such as "  " counts as no picture, so the status is posted as text
            // only.
            if(authinfo.getSecret()!=null && authinfo.getSecret().trim().length()!=0){
                content = authinfo.getAccessToken();
                String photoUrl = authinfo.getSecret();
                if(photoUrl==null)
                    filename = null;
                else {
                    filename = Environment.getExternalStorageDirectory()
                            + "/kuaishou/kuaishoupostertemp.jpg";
                    Logger.verbose(tag, "downloadFile path="+filename);
                    // A failed download drops the picture but still posts the text.
                    if(downloadSmallPhoto(photoUrl, filename)==null)
                        filename=null;
                }
            }else{
                content = authinfo.getAccessToken();
                filename = null;
            }
            status = client.uploadStatus(content, filename);
            
            // map stays null when authinfo is null or uploadStatus returns null. Otherwise it
            // carries the status result and, under "resultCode", the static
            // ApiClient.lastAccessTime that ShareSuccessHandler also reads.
            if (status != null) {
                map = new HashMap();
                map.put("result", status.getResult());
                map.put("resultCode", ApiClient.lastAccessTime);

            }
        }

        return map;
    }

}
