/*
 * Lists the sharer's mp4 urls for the loaded asset in a chooser dialog and logs each url at
 * verbose level as its label is added. ChoosePlayUrlDialogListener opens the download dialog for
 * the url that was picked. With no asset, or with a null or empty mp4 list, nothing is shown.
 */
package com.allavel.cartoonapp;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

import com.allavel.common.Logger;
import com.allavel.common.UrlItem;

final class ChoosePlayUrlClickListener
  implements View.OnClickListener
{
  final AssetActivity activity;

  ChoosePlayUrlClickListener(AssetActivity paramAssetActivity)
  {
    this.activity = paramAssetActivity;
  }

  @Override
public final void onClick(View paramView)
  {
    if (this.activity.asset == null)
      return;
    ArrayList localArrayList = this.activity.sharer.getMp4Items();
    if ((localArrayList != null) && (localArrayList.size() > 0))
    {
      // The labels follow the order of getMp4Items, and the dialog index maps straight back to
      // that list.
      CharSequence[] arrayOfCharSequence = new CharSequence[localArrayList.size()];
      // The loop stops only through the break, which runs after every label has been filled in.
      for (int i = 0; ; i++)
        {
          if (i >= localArrayList.size())
          {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
            localBuilder.setTitle(R.string.urllb);
            localBuilder.setItems(arrayOfCharSequence, new ChoosePlayUrlDialogListener(this));
            localBuilder.create().show();
            break;
          }
          Logger.verbose(this.activity.tag, "URL " + i + " " + ((UrlItem)localArrayList.get(i)).url);
          arrayOfCharSequence[i] = ((UrlItem)localArrayList.get(i)).label;
        }
    }
  }
}
