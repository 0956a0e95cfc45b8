/*
 * Click listener that asks the AccountManager2 singleton to open its login target from the owning
 * UserSyncShareActivity.
 */
package com.allavel.user;

import android.view.View;

final class ShareClickListener  implements View.OnClickListener
  {
    final UserSyncShareActivity owner;

    ShareClickListener(UserSyncShareActivity owner)
    {
      this.owner = owner;
    }

    @Override
	public void onClick(View paramView) {
      AccountManager2 authManager = AccountManager2.getInstance();
      authManager.openLoginTarget(owner.selfActivity);
    }
  }
