/*
 * On click, passes the activity and the loginHomeActivity string resource to the AccountManager2
 * singleton's setLoginRedirect; the rest of the handling is done there.
 */
package com.allavel.cartoonapp;

import android.view.View;

import com.allavel.user.AccountManager2;

final class BindClickListener
  implements View.OnClickListener
{
	final AssetListActivity activity;
  BindClickListener(final AssetListActivity activity)
  {
	  this.activity = activity;
  }

  public final void onClick(View paramView)
  {
    AccountManager2.getInstance().setLoginRedirect(activity.activity, activity.getString(R.string.loginHomeActivity));
  }
}
