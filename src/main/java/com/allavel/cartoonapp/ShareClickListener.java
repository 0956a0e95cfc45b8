/*
 * Send-button handler of the share dialog. When AssetActivity.shareTargets is non-empty, it builds
 * the post text from a fixed prefix, the trimmed user comment and the preset content. It wraps the
 * asset in an AppSnapshot and passes all of it, with the share URL and the dialog, to
 * RecommendService.shareRecommend.
 */
package com.allavel.cartoonapp;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.common.AppSnapshot;
import com.allavel.user.recommend.RecommendService;

final class ShareClickListener
  implements View.OnClickListener
{
  private final String content;
  private final Dialog dialog;
  private final EditText editText;
  final AssetActivity activity;
  
  ShareClickListener(AssetActivity activity, EditText paramEditText, String paramString, Dialog paramDialog)
  {
	  this.activity = activity;
    this.editText = paramEditText;
    this.content = paramString;
    this.dialog = paramDialog;
  }

  /**
   * Sharing needs at least one chosen target, otherwise only a toast is shown. The per-asset,
   * per-platform flag is written once the share succeeds (ShareSuccessHandler).
   */
  public final void onClick(View view)
  {
    try
    {
      if ((activity.shareTargets != null) && (activity.shareTargets.size() > 0))
      {
        String str2 = "推荐：";
        // An empty or whitespace-only comment is left out, so the text is the prefix plus content;
        // e.g. comment " hi " with content "X" gives the prefix followed by "hiX".
        if (!"".equals(this.editText.getText().toString().trim()))
          str2 = str2 + this.editText.getText().toString().trim();
        String str3 = str2 + this.content;
        AppSnapshot localAppSnapshot = new AppSnapshot(activity.asset, "推荐了 ", activity.asset.getAssetName());
        RecommendService.getInstance().shareRecommend(str3, activity.shareTargets, activity.activity, activity.asset.getShareUrl(), localAppSnapshot, this.dialog);
      }
      else
      {
        Toast.makeText(activity.activity, "请选择同步微博", 0).show();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
