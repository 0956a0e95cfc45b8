/*
 * Starts sharing the url the user last played for this asset, chosen from all of the sharer's
 * urls. The stored value is read from the last-play preferences under the asset id. When the list
 * is null or empty, only a verbose log line is written.
 */
package com.allavel.cartoonapp;

import com.allavel.common.ApiUrlConfig;
import android.view.View;

import java.util.ArrayList;

import com.allavel.common.DownloadSettings;
import com.allavel.common.Logger;
import com.allavel.common.UrlItem;

final class DownloadLastUrlClickListener
  implements View.OnClickListener
{
  final AssetActivity activity;

  DownloadLastUrlClickListener(AssetActivity paramAssetActivity)
  {
    this.activity = paramAssetActivity;
  }

  @Override
public final void onClick(View paramView)
  {
    if (this.activity.asset == null)
      return;
    ArrayList localArrayList1 = this.activity.sharer.getAllItems();
    if ((localArrayList1 != null) && (localArrayList1.size() > 0))
    {
      UrlItem localUrlItem1 = null;
      String[] arrayOfString = new String[2];
      // The stored value has the form source,type, so it splits into the source name and the
      // numeric type.
      String str1 = DownloadSettings.getStringPref(this.activity.activity, ApiUrlConfig.lastPlayPrefName, String.valueOf(this.activity.asset.getId()));
      if (str1 != null)
        arrayOfString = str1.split(",");
      // last used source and type win; otherwise the first url is left selected
      for (int i = -1 + localArrayList1.size(); i >= 0; i--)
      {
        localUrlItem1 = (UrlItem)localArrayList1.get(i);
        // With no stored value, arrayOfString[0] is null, equals is false, and parseInt is skipped
        // by the short-circuit. Example: with three items and item 1 matching, the loop checks
        // index 2, then index 1 and breaks; if several items match, the one with the highest index
        // wins.
        if ((localUrlItem1.source.equals(arrayOfString[0])) && (localUrlItem1.type == Integer.parseInt(arrayOfString[1])))
        {
          break;
        }
      }
      this.activity.startShare(localUrlItem1);
      return;
    }
    Logger.verbose(this.activity.tag, "downloadUrls is null.");
  }
}
