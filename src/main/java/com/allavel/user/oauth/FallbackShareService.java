/*
 * Singleton ShareService with minimal behaviour. Its token lookup always yields null, and its
 * user-info check only reports whether a user id was given. Its share call goes through
 * OAuthHelper once the global OAuthHelper.accessToken is non-blank. sendShare returns whatever map
 * OAuthHelper.postStatus gives back, or null when the global token is blank, authInfo is null or
 * the post throws.
 */
package com.allavel.user.oauth;

import app.auth.OAuthHelper;

import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareService;

import java.util.Map;

public final class FallbackShareService extends ShareService {

    /**
     * 实例
     * 
     * @see ShareService
     */
    private static FallbackShareService instance = new FallbackShareService();

    /**
     * 施放实例，为之后分享做准备
     * 
     * @return ShareService 分享客户端接口
     */
    public static ShareService getInstance() {
        return instance;
    }

    /**
     * 提取分享码令牌
     */
    @Override
    public String fetchToken(String targetUserId) {
        return null;
    }

    /**
     * 提取用户信息
     */
    @Override
    public String fetchUserInfo(String userId, String password) {
        // A non-blank id yields an empty string rather than null, while null or a whitespace-only
        // id such as "  " yields null; the password is never read.
        if (userId != null && userId.trim().length() > 0) {
            return "";
        }
        return null;
    }

    /**
     * 发生分享动作
     */
    @Override
    public Map sendShare(String userId, String password, ShareAuthInfo authInfo) {
        Map result = null;

        if (OAuthHelper.accessToken == null
                || OAuthHelper.accessToken.trim().length() == 0) {
            return result;
        }

        if (authInfo != null) {
            try {
                result = OAuthHelper.postStatus(authInfo.getAccessToken());
            } catch (Exception e) {
            }
        }

        return result;
    }

}
