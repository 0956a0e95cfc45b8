/*
 * Handles the choice in a share-platform list. For index 0 to 3 it sets sharePlatform to "sina",
 * "qq", "kaixin" or "renren" and checks userManager for a binding of type 1 to 4. If the binding
 * is missing, it starts binding; otherwise it opens showShareDialog, unless a stored preference
 * shows this asset was already shared there. Types 1, 2 and 4 bind through WeiboWebViewActivity;
 * type 3 uses an in-app username and password dialog.
 */
package com.allavel.cartoonapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.allavel.user.WeiboWebViewActivity;

final class ShareChannelListener
  implements DialogInterface.OnClickListener
{
	/**
	 * Supplies asset, sharePlatform and showShareDialog; BindConfirmListener and KaixinBindTask
	 * also reach it through this listener.
	 */
	final AssetActivity activity;
  
  ShareChannelListener(final AssetActivity activity)
  {
	this.activity = activity;
  }

  /**
   * Which: 0 is sina, 1 is qq, 2 is kaixin and 3 is renren. Any other value does nothing.
   * sharePlatform is set first because showShareDialog picks the share target from it.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == 0)
    {
      // Set before the binding check, so it keeps this value even when the user is sent to bind
      // instead of sharing.
      activity.sharePlatform = "sina";
      // Binding numbers are the which index plus one: index 0 checks binding 1, index 3 checks
      // binding 4. The web flows pass that same number as the "shareType" extra.
      if (!AssetActivity.userManager.hasBinding(1))
      {
        Toast.makeText(activity.activity, "必须先绑定新浪微博才能分享哦", 0).show();
        Intent localIntent7 = new Intent();
        localIntent7.putExtra("shareType", 1);
        localIntent7.setClass(activity.activity, WeiboWebViewActivity.class);
        localIntent7.putExtra("action", "UserBindShare");
        // Only this branch adds the app's package name as "packagename"; the qq and renren
        // branches leave it out.
        localIntent7.putExtra("packagename", activity.getApplication().getPackageName());
        activity.startActivity(localIntent7);
      }
      else
      {
        // When this asset has already been shared to this platform, the user is told so and no
        // dialog opens. The key must match the one ShareSuccessHandler writes.
        if (com.allavel.common.DownloadSettings.getBooleanPref(activity.getApplication(), activity.getString(R.string.kscartoonPreference), String.valueOf(activity.asset.getAssetId()) + "sina"))
        {
          Toast.makeText(activity.activity, activity.getString(R.string.have_pushed_video) + "到新浪微博上了", 0).show();
          return;
        }
        activity.showShareDialog();
      }
    }
    else if(paramInt == 1) {
      activity.sharePlatform = "qq";
      if(!AssetActivity.userManager.hasBinding(2)) {
    	  Toast.makeText(activity.activity, "必须先绑定腾讯微博才能分享哦", 0).show();
    	  Intent localIntent7 = new Intent();
    	  localIntent7.setClass(activity.activity, WeiboWebViewActivity.class);
    	  localIntent7.putExtra("action", "UserBindShare");
          localIntent7.putExtra("shareType", 2);
          activity.startActivity(localIntent7);
      } else {
        // The preference key is the asset id followed by the platform name, e.g. asset 42 gives
        // "42qq", read under the name from R.string.kscartoonPreference.
        if (com.allavel.common.DownloadSettings.getBooleanPref(activity.getApplication(), activity.getString(R.string.kscartoonPreference), String.valueOf(activity.asset.getAssetId()) + "qq"))
        {
          Toast.makeText(activity.activity, activity.getString(R.string.have_pushed_video) + "到腾讯微博上了", 0).show();
          return;
        }
        activity.showShareDialog();
      }
    } else if(paramInt == 2) {
        this.activity.sharePlatform = "kaixin";
        if(!AssetActivity.userManager.hasBinding(3)) {
        	Toast.makeText(activity.activity, "必须先绑定开心网账号才能分享哦", 0).show();
        	View localView = LayoutInflater.from(activity.activity).inflate(R.layout.sharelogindialog, null);
        	// The positive button runs BindConfirmListener with the inflated sharelogindialog
        	// view, which holds the username and password fields; the negative button runs
        	// BindCancelListener, which does nothing.
        	new android.app.AlertDialog.Builder(activity.activity).setTitle("请输入开心网用户名密码").setView(localView).setPositiveButton(R.string.str_ok, new BindConfirmListener(this, localView)).setNegativeButton(R.string.episode_oldest, new BindCancelListener(this)).create().show();
        } else {
        	if(com.allavel.common.DownloadSettings.getBooleanPref(activity.getApplication(), activity.getString(R.string.kscartoonPreference), String.valueOf(activity.asset.getAssetId()) + "kaixin")) {
        		Toast.makeText(activity.activity, activity.getString(R.string.have_pushed_video) + "到开心网上了", 0).show();
        		return;
        	}
        	activity.showShareDialog();
        }
    } else if(paramInt == 3) {
        activity.sharePlatform = "renren";
        if(!AssetActivity.userManager.hasBinding(4)) {
        	Toast.makeText(activity.activity, "必须先绑定人人网帐号才能分享哦", 0).show();
        	Intent localIntent7 = new Intent();
        	localIntent7.putExtra("shareType", 4);
        	localIntent7.setClass(activity.activity, WeiboWebViewActivity.class);
        	localIntent7.putExtra("action", "UserBindShare");
        	activity.startActivity(localIntent7);
        } else {
        	if(com.allavel.common.DownloadSettings.getBooleanPref(activity.getApplication(), activity.getString(R.string.kscartoonPreference), String.valueOf(activity.asset.getAssetId()) + "renren")) {
        		Toast.makeText(activity.activity, activity.getString(R.string.have_pushed_video) + "到人人网上了", 0).show();
        		return;
        	}
        	activity.showShareDialog();
        }
    }
  }
}
