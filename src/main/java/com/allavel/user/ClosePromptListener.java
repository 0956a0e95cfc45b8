/*
 * Click listener that calls WeiboPromptActivity.closePrompt on its owner and then finishes that
 * same activity, in that order.
 */
package com.allavel.user;

import android.view.View;

final class ClosePromptListener  implements View.OnClickListener
  {
    final WeiboPromptActivity owner;

    ClosePromptListener(WeiboPromptActivity paramWeiboPromptActivity)
    {
      this.owner = paramWeiboPromptActivity;
    }
    @Override
	public void onClick(View paramView)
    {
      WeiboPromptActivity.closePrompt(owner);
      owner.finish();
    }
  }
