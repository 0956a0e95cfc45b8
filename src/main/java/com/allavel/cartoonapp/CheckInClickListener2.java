/*
 * Click handler that opens CheckInActivity for the activity's current asset, passing its
 * identifiers, resolved name and several trimmed fields as intent extras. Any exception while
 * building or starting the intent is caught and reported through CheckInManager's result toast
 * with code 2.
 */
package com.allavel.cartoonapp;

import android.content.Intent;
import android.view.View;

import com.allavel.other.CheckInActivity;
import com.allavel.other.CheckInManager;

final class CheckInClickListener2 implements View.OnClickListener {
    
    final MovieAssetActivity activity;
    
    CheckInClickListener2(MovieAssetActivity activity) {
       this.activity = activity;
    }
    
    public final void onClick(View view) {
       CheckInManager checkInManager = new CheckInManager();

       try {
     	  Intent intent = new Intent();
     	  intent.setClass(activity.activityContext, CheckInActivity.class);
     	  intent.putExtra("itemid", activity.asset.getUpdateTime());
     	  intent.putExtra("assetid", activity.asset.getId());
     	  String assetNameStr = CheckInManager.findAssetName(activity.asset, activity.getApplication());
     	  intent.putExtra("assetname", assetNameStr);
     	  // trim() on a null cover URL, asset type or summary throws, which sends control to the
     	  // catch block instead of opening the screen.
     	  intent.putExtra("assetcode", activity.asset.getCoverUrl().trim());
     	  intent.putExtra("assettype", activity.asset.getAssetType().trim());
     	  intent.putExtra("assetKey", activity.asset.getSummary().trim());
     	  intent.putExtra("bigimageurl", activity.asset.getSortKey());
     	  activity.startActivity(intent);
       } catch (Exception e) {
     	  checkInManager.showResultToast(2, activity.activityContext);
       }
    }
 }
