/*
 * Drives a share-then-recommend flow for the current account. shareRecommend prepares the
 * QQWeiboService singleton with one of two key pairs, chosen by whether the app package name
 * contains "weibo.shortgaoxiao". It then runs a RecommendTask on an AsyncTaskRunner, with
 * ShareSuccessHandler and ShareFailureHandler as result and error listeners. After a successful
 * share, ShareSuccessHandler starts SyncRunnable, which calls sendRecommend to post the asset's
 * data as JSON to the recommend endpoint.
 */
package com.allavel.user.recommend;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.allavel.common.AppSnapshot;
import com.allavel.common.ApiUrls2;
import com.allavel.common.CodecUtil;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.user.AccountManager2;
import com.allavel.user.ShareServiceFactory;
import com.allavel.user.oauth.QQWeiboService;

import org.json.JSONObject;

import java.util.List;

public final class RecommendService {

    static String tag = "RecommendService";
    /**
     * RecommendService的惟一实例
     */
    private static RecommendService instance = new RecommendService();

    public static RecommendService getInstance() {
        return instance;
    }

    /**
     * 发送推荐后台动作
     * @param appSnapshot 推荐内容
     * */
    public static void sendRecommend(AppSnapshot appSnapshot) {
        // Does nothing when no username is stored; any failure in encoding, building the JSON or
        // the HTTP post is only logged, so the caller never learns of it.
        AccountManager2 account = AccountManager2.getInstance();
        String username = account.getUsername();
        if (username == null || username.trim().length() == 0) {
            return;
        }
        try {
            JSONObject postdata = new JSONObject();
            // Username and local path are URL-encoded as GBK before going into the JSON; the other
            // values are put as the snapshot getters return them.
            postdata.put("username", CodecUtil.urlEncode(username, "gbk"));

            postdata.put("recommendcontent", CodecUtil.urlEncode(
                    appSnapshot.getLocalPath(), "GBK"));
            postdata.put("assetid", appSnapshot.getId());
            postdata.put("assettype", appSnapshot.getTitle());
            postdata.put("assetitemid", appSnapshot.getSizeText());
            postdata.put("idx", appSnapshot.getLastVisitTime());
            postdata.put("showtime", appSnapshot.getUrl());

            // toString(4) pretty-prints with a four-space indent, and this text is the request
            // body.
            String postedcontent = postdata.toString(4);

            String requestUrl = ApiUrls2.recommendUrl + "?method=send";
            String strResult = HttpUtil.postText(requestUrl, postedcontent);
            Logger.verbose(tag, "----> sendRecommend status:" + strResult);
        } catch (Exception e) {
            Logger.verbose(tag, "----> sendRecommend error"+e.getMessage());
        }
    }

    /**
     * 发送分享后的推荐
     * @param descContent 分享描述内容
     * @param activity 当前活动
     * @param context picture 图片
     * @param appSnapshot 当前应用缩略图数据
     * @param dialog 对话框
     * */
    public final void shareRecommend(final String descContent,
                                     final List shareList, final Activity activity, final String context,
                                     final AppSnapshot appSnapshot, final Dialog dialog) {
        // initClient replaces the QQWeiboService client on every share. Its cached token and
        // secret reach the new client only when a later fetchToken or sendShare pushes them.
        if (AccountManager2.getInstance() == null) {
            return;
        }
        ShareServiceFactory atoken = ShareServiceFactory.getInstance();
        QQWeiboService qqclient = (QQWeiboService) QQWeiboService.getInstance();
        Application appcl = activity.getApplication();
        String packname = appcl.getPackageName().toLowerCase();
        if (packname.contains("weibo.shortgaoxiao")) {          
            qqclient.initClient(ApiUrls2.partnerId, ApiUrls2.appSecret);
        } else {
            qqclient.initClient(ApiUrls2.apiKeyFirst, ApiUrls2.apiSecretFirst);
        }
        // The task stores its map under "result", which is the key ShareSuccessHandler reads from
        // its parameters.
        AsyncTaskRunner rr = new AsyncTaskRunner(activity);
        rr.setMessage("发送中……");
        rr.setTask(new RecommendTask(this, descContent, context, shareList,
                activity, atoken));
        rr.setOnResultListener(new ShareSuccessHandler(this, activity, dialog,
                appSnapshot));
        rr.setOnErrorListener(new ShareFailureHandler(this, activity));
        rr.execute();
    }

}
