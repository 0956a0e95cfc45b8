/*
 * Result listener that turns RecommendTask's map into feedback for the user. A missing or empty
 * map shows a failure toast. Otherwise it checks, in order, the global ApiClient.lastAccessTime
 * code, the "repeat" flag and the "result" failure flag before treating the map as a success. On
 * success it records each shared account in two preference stores, starts SyncRunnable to post the
 * recommendation, dismisses the dialog and toasts the joined site names.
 */
package com.allavel.user.recommend;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import app.social.ApiClient;

import com.allavel.StringIds;
import com.allavel.common.AppSnapshot;
import com.allavel.common.DownloadSettings;
import com.allavel.common.async.ResultListener;
import com.allavel.user.AccountManager2;
import com.allavel.user.AuthorizeWebViewHelper;
import com.allavel.user.ShareInfo;

import java.util.List;
import java.util.Map;

/**
 * 分享处理类 分享成功后的操作
 */
final class ShareSuccessHandler extends ResultListener {
    ShareSuccessHandler(RecommendService recommendservice, Activity activity,
                        Dialog dialog, AppSnapshot appShareInfo) {
        owner = recommendservice;
        this.activity = activity;
        this.dialog = dialog;
        shareInfo = appShareInfo;

    }

    @Override
    public final void onResult(Context context, Map parameters) {
        Map datas = (Map) parameters.get("result");
        if ((datas == null) || (datas.size() == 0)) {
            Toast.makeText(activity,
                    "\u63a8\u8350\u5931\u8d25!!!",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Branch order matters: the 20019 check beats "repeat", and both beat "result", so a
        // type-1 failure with that code shows only the duplicate-content toast. A duration of 0
        // equals Toast.LENGTH_SHORT.
        if(ApiClient.lastAccessTime==20019 && datas.get("sharetype")!=null){
            Toast.makeText(context, "您所发内容已经重复,请在10分钟后重新分享", 0).show();
        }else if(datas.get("repeat")!=null){
            Toast.makeText(context, "请不要发送重复内容", 0).show();
        }
        else{
             // A "result" entry only comes from a failed type-1 share in RecommendTask, so
             // authorization is restarted for type 1.
             if(datas!=null&&datas.get("result")!=null){
                 Toast.makeText(context, "您授权的本应用的时间已到,请重新授权", 0).show();
                 AuthorizeWebViewHelper  au = new AuthorizeWebViewHelper();
                 au.startAuthorize(context, 1);
             }else{
            // "list" is always present here, because a type-1 attempt sets either "list" or
            // "result", and other types add "list" only on success.
            List list=(List)datas.get("list");
            AccountManager2 acount = AccountManager2.getInstance();
            String msg="成功同步到";
            for (int i=0;i<list.size();i++) {
                ShareInfo accountinfo = (ShareInfo)list.get(i);
                // Names are joined with commas: accounts of types 1 then 3 give the prefix +
                // name(1) + "," + name(3).
                if(i==0){
                    msg +=acount.getShareName(accountinfo.getShareType());
                }else{
                    msg +=","+acount.getShareName(accountinfo.getShareType());
                }
                Application app = activity.getApplication();
                String packageName = app.getPackageName();
                // This key, descContent + "_" + share type, is the one RecommendTask checks to set
                // "repeat" on a later share.
                DownloadSettings.putBooleanPref(activity.getApplication(),packageName,accountinfo.getShareId()+"_"+accountinfo.getShareType(),true);
                // The asset is now shared to this site: the asset id and the site's name are the
                // key that ShareChannelListener checks to block a repeat share.
                DownloadSettings.putBooleanPref(app,app.getString(StringIds.kscartoonPreference),shareInfo.getId()+SITES[accountinfo.getShareType()],true);
            }
            
            // The recommend post runs on a new thread and its outcome is never reported back here.
            new Thread(new SyncRunnable(this,shareInfo)).start();
            dialog.dismiss();
             Toast.makeText(activity,
                     msg,
                     Toast.LENGTH_SHORT).show();
             }
        }

    }

    /**
     * The asset screen's site names by share type (1 sina, 2 qq, 3 kaixin, 4 renren).
     */
    private static final String[] SITES = {"", "sina", "qq", "kaixin", "renren"};
    /**
     * 分享活动
     */
    private final Activity activity;
    /**
     * 对话框
     */
    private final Dialog dialog;
    /**
     * 应用程序信息
     */
    private final AppSnapshot shareInfo;
    /**
     * RecommendService的实例
     */
    final RecommendService owner;

}
