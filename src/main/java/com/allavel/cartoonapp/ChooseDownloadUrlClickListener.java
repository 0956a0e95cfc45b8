/*
 * Offers the labels of every url from the sharer's getAllItems in a chooser dialog.
 * ChooseDownloadUrlDialogListener then starts sharing the url that was picked. Nothing appears
 * while the asset is null or when the list is null or empty.
 */
package com.allavel.cartoonapp;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

import com.allavel.common.UrlItem;

final class ChooseDownloadUrlClickListener
  implements View.OnClickListener
{
  final AssetActivity activity;

  ChooseDownloadUrlClickListener(AssetActivity paramAssetActivity)
  {
    this.activity = paramAssetActivity;
  }

  @Override
public final void onClick(View paramView)
  {
    if (this.activity.asset == null)
      return;
    ArrayList localArrayList = this.activity.sharer.getAllItems();
    if ((localArrayList != null) && (localArrayList.size() > 0))
    {
      // The dialog index maps back to the same position in getAllItems.
      CharSequence[] arrayOfCharSequence = new CharSequence[localArrayList.size()];
      // The loop has no end test of its own. Once i passes the last index it builds and shows the
      // dialog, then breaks out.
      for (int i = 0; ; i++)
        {
          if (i >= localArrayList.size())
          {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
            localBuilder.setTitle(R.string.downloadlb);
            localBuilder.setItems(arrayOfCharSequence, new ChooseDownloadUrlDialogListener(this));
            localBuilder.create().show();
            break;
          }
          arrayOfCharSequence[i] = ((UrlItem)localArrayList.get(i)).label;
        }
    }
  }
}
