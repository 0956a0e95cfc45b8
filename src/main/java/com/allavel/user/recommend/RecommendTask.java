/*
 * Background task that shares one piece of content to every bound account whose share type the
 * user selected. It pairs each binding from AccountManager2 with each selected type and sends type
 * 1 through ShareServiceFactory2. Other types go through the ShareServiceFactory passed in, with
 * type 4 also given the Activity. The accounts that succeeded, plus flags, go into one map stored
 * under "result" for ShareSuccessHandler; run always returns 0, whether or not anything was
 * shared.
 */
package com.allavel.user.recommend;

import android.app.Activity;
import android.content.Context;

import com.allavel.common.DownloadSettings;
import com.allavel.common.Logger;
import com.allavel.common.NumberParser;
import com.allavel.common.async.BackgroundTask;
import com.allavel.user.AccountManager2;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareInfo;
import com.allavel.user.ShareService;
import com.allavel.user.ShareServiceFactory;
import com.allavel.user.ShareServiceFactory2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class RecommendTask extends BackgroundTask {
    /**
     *@param descContent 分享描述内容
     * @param picture 图片
     */
    RecommendTask(RecommendService recommendservice, String descContent,
                  String picture, List shareList, Activity activity, ShareServiceFactory atoken) {
        owner = recommendservice;
        this.descContent = descContent;
        this.picture = picture;
        this.shareList = shareList;
        this.activity = activity;
        this.atoken = atoken;

    }

    @Override
    public final int run(Context context, Map parameters) {
        AccountManager2 account = AccountManager2.getInstance();
        ArrayList hasShareInfo = new ArrayList();
        ArrayList list = account.getBindings();
        Map resultMap = new HashMap();
        // descContent fills the access-token slot and picture fills the secret slot; the share
        // services read them back as text and picture URL.
        ShareAuthInfo authInfo = new ShareAuthInfo(descContent,picture);
        Logger.verbose(RecommendService.tag,
                "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ list.size():"
                        + list.size());
        if (list != null && list.size() > 0) {
            for (Iterator it = list.iterator(); it.hasNext();) {
                ShareInfo accountInfo = (ShareInfo) it.next();
                if (shareList != null && shareList.size() > 0) {
                    // Nested loops test every binding against every selected type, and a binding
                    // that matches none is skipped. Example: bindings of types 1 and 3 with
                    // shareList ["3"] share once, through the non-type-1 branch.
                    for (int i = 0; i < shareList.size(); i++) {
                        Logger.verbose(
                                RecommendService.tag,
                                "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ send Sharename"
                                        + accountInfo.getShareName()
                                        + " Sharetype="
                                        + accountInfo.getShareType());
                        // Each shareList entry must print as an integer, or parseInt throws and
                        // run ends with an exception instead of a result.
                        int shareType = Integer.parseInt(shareList.get(i)
                                .toString());
                        // The share id becomes descContent before matching, so the repeat key
                        // below is descContent + "_" + share type, the same key
                        // ShareSuccessHandler sets after a success.
                        accountInfo.setShareId(descContent);
                        if (accountInfo.getShareType() == shareType) {
                            if (shareType == 1) {
                                ShareServiceFactory2 shareTool = ShareServiceFactory2
                                        .getInstance();
                                Map resultMap1 = shareTool.shareAndSend(
                                        activity, authInfo, accountInfo);
                                // Type 1 counts as success only when resultCode parses to 0. A
                                // missing code defaults to 1 and sets "result" to "failed", which
                                // ShareSuccessHandler answers by restarting authorization unless
                                // its earlier checks match first.
                                if ((resultMap1 != null)
                                        && NumberParser.valueOrDefault(
                                        resultMap1.get("resultCode"), 1) == 0) {
                                    // The same list object is stored each time, so "list" holds
                                    // every successful account so far.
                                    hasShareInfo.add(accountInfo);
                                    resultMap.put("list", hasShareInfo);
                                } else {
                                    resultMap.put("result", "failed");
                                }
                                // sharetype is set after every type-1 attempt, whether it
                                // succeeded or not; ShareSuccessHandler tests it together with
                                // ApiClient.lastAccessTime.
                                resultMap.put("sharetype", 1);
                            } else {

                                boolean hasShare = DownloadSettings.getBooleanPref(
                                        activity.getApplication(),
                                        activity.getPackageName(),
                                        accountInfo.getShareId() + "_"
                                                + accountInfo.getShareType());
                                // A prior success only adds the "repeat" flag; the share is still
                                // sent.
                                if (hasShare) {
                                    resultMap.put("repeat", 1);
                                }
                                Map objectmap = null;
                                // defaultTag is filled from the package name once, so services
                                // that test it for "weibo.shortgaoxiao" pick their keys from it.
                                if (ShareService.defaultTag == null)
                                    ShareService.defaultTag = activity
                                            .getPackageName();
                                if (accountInfo.getShareType() == 4) {
                                    objectmap = atoken.shareWithContext(
                                            authInfo, accountInfo, activity);
                                } else {
                                    objectmap = atoken.share(authInfo,
                                            accountInfo);
                                }

                                // Other types count only when the map's "result" is "ok". If every
                                // attempt fails this way the map can stay empty, and
                                // ShareSuccessHandler then shows its failure toast.
                                if (objectmap != null
                                        && objectmap.size() > 0
                                        && NumberParser
                                        .valueOrDefault(
                                                objectmap.get("result"),
                                                "").equals("ok")) {
                                    hasShareInfo.add(accountInfo);
                                    resultMap.put("list", hasShareInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        putResult("result", resultMap);
        return 0;
    }

    /**
     * 分享活动
     */
    private final Activity activity;
    private final ShareServiceFactory atoken;
    /**
     * 描述内容
     */
    private final String descContent;
    /**
     * 要选择的分享对象
     */
    private final List shareList;
    /**
     * 图片
     */
    private final String picture;
    /**
     * RecommendService的实例
     */
    final RecommendService owner;

}
