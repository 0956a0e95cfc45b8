/*
 * Opens the check-in screen for the asset that AssetActivity is showing. It packs the asset's ids,
 * name, cover url, type, summary and sort key into the launching intent. Any exception while the
 * intent is built stops the launch and is reported through postErrorMessage.
 */
package com.allavel.cartoonapp;

import android.content.Intent;
import android.view.View;

import com.allavel.common.VideoAsset;
import com.allavel.other.CheckInActivity;
import com.allavel.other.CheckInManager;

final class CheckInClickListener
  implements View.OnClickListener
{
  final AssetActivity activity;

  CheckInClickListener(AssetActivity paramAssetActivity)
  {
    this.activity = paramAssetActivity;
  }

  @Override
public final void onClick(View paramView)
  {
    new CheckInManager();
    try
    {
      Intent localIntent = new Intent();
      localIntent.setClass(this.activity.activity, CheckInActivity.class);
      String str1 = CheckInManager.getAssetIdSuffix(this.activity.asset);
      // The id suffix must parse as a long; if it is not numeric, NumberFormatException lands in
      // the catch below.
      localIntent.putExtra("itemid", Long.parseLong(str1));
      localIntent.putExtra("assetid", this.activity.asset.getId());
      VideoAsset localVideoAsset1 = this.activity.asset;
      VideoAsset parentAsset = this.activity.parentAsset;
      String assetname =CheckInManager.findAssetName(localVideoAsset1,this.activity.getApplication());
      localIntent.putExtra("assetname", assetname);
      // trim on a null cover url, type or summary throws a NullPointerException, which also ends
      // in the catch.
      localIntent.putExtra("assetcode", this.activity.asset.getCoverUrl().trim());
      localIntent.putExtra("assettype", this.activity.asset.getAssetType().trim());
      localIntent.putExtra("assetKey", this.activity.asset.getSummary().trim());
      localIntent.putExtra("bigimageurl", this.activity.asset.getSortKey());
      this.activity.startActivity(localIntent);
    }catch (Exception localException){
      this.activity.postErrorMessage(this.activity.getString(R.string.error_msg_update_progress_info_exception));
    }
  }
}
