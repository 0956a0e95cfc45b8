package com.allavel.cartoonapp;

import com.allavel.common.ApiUrlConfig;
import android.view.View;

import java.util.ArrayList;

import com.allavel.common.DownloadSettings;
import com.allavel.common.UrlItem;

/**
 * Plays with the URL last used for this asset. The choice is read from a pref stored as
 * "source,type".
 */
final class PlayLastUrlClickListener
  implements View.OnClickListener
{
  final AssetActivity activity;

  PlayLastUrlClickListener(AssetActivity paramAssetActivity)
  {
    this.activity = paramAssetActivity;
  }

  @Override
public final void onClick(View paramView)
  {
    if (this.activity.asset == null)
      return;
    ArrayList localArrayList1 = this.activity.sharer.getMp4Items();
    if ((localArrayList1 != null) && (localArrayList1.size() > 0))
    {
      UrlItem localUrlItem1 = null;
      String[] arrayOfString = new String[2];
      // The pref key is the asset id as a string.
      String str1 = DownloadSettings.getStringPref(this.activity.activity, ApiUrlConfig.lastPlayPrefName, String.valueOf(this.activity.asset.getId()));
      // Without a saved pref, arrayOfString holds nulls. equals(null) is then false, so parseInt
      // is never reached.
      if (str1 != null)
        arrayOfString = str1.split(",");
      // last used source and type win; otherwise the first url is left selected
      for (int i = -1 + localArrayList1.size(); i >= 0; i--)
      {
        localUrlItem1 = (UrlItem)localArrayList1.get(i);
        if ((localUrlItem1.source.equals(arrayOfString[0])) && (localUrlItem1.type == Integer.parseInt(arrayOfString[1])))
        {
          break;
        }
      }
      this.activity.showDownloadDialog(localUrlItem1);
    }
  }
}
