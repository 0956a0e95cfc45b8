/*
 * Casts a bad vote by calling voteAsset with the code 2 when its view is clicked; the good-vote
 * listener sends 1.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class VoteBadClickListener
  implements View.OnClickListener
{
  final AssetActivity activity;

  VoteBadClickListener(AssetActivity paramAssetActivity)
  {
    this.activity = paramAssetActivity;
  }

  @Override
public final void onClick(View paramView)
  {
    this.activity.voteAsset("2");
  }
}
