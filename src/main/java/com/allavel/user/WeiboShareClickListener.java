/*
 * Click listener that starts a bind flow based on the share type name. "sina" opens
 * UserBindShareActivity with the string extras sharetype "1" and needonebyone "1". "qq" opens
 * WeiboWebViewActivity with action "UserBindShare". Any other name does nothing, and a null name
 * makes equals throw.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class WeiboShareClickListener  implements View.OnClickListener
  {
    final WeiboPromptActivity owner;
    private final String shareType;

    WeiboShareClickListener(WeiboPromptActivity paramWeiboPromptActivity, String shareType)
    {
      this.owner = paramWeiboPromptActivity;
      this.shareType = shareType;
    }

    @Override
	public void onClick(View paramView)
    {
      if (this.shareType.equals("sina")) {
        Intent localIntent = new Intent();
        localIntent.setClass(owner.selfActivity, UserBindShareActivity.class);
        localIntent.putExtra("sharetype", "1");
        localIntent.putExtra("needonebyone", "1");
        owner.startActivity(localIntent);
      } else if (this.shareType.equals("qq")) {
        Intent localIntent = new Intent();
        localIntent.setClass(owner.selfActivity, WeiboWebViewActivity.class);
        localIntent.putExtra("action", "UserBindShare");
        owner.startActivity(localIntent);
      }
    }
  }
