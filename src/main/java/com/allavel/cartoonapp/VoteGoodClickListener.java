/*
 * Casts a good vote by calling voteAsset with the code 1 when its view is clicked; the bad-vote
 * listener sends 2.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class VoteGoodClickListener
  implements View.OnClickListener
{
  final AssetActivity activity;

  VoteGoodClickListener(AssetActivity paramAssetActivity)
  {
    this.activity = paramAssetActivity;
  }

  @Override
public final void onClick(View paramView)
  {
    this.activity.voteAsset("1");
  }
}
