/*
 * Puts a loaded bitmap into the ImageView in the activity's ListView whose tag equals the given
 * string; when no such view is found, the bitmap is not shown.
 */
package com.allavel.cartoonapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.BitmapCallback;

final class ImageLoadCallback
  implements BitmapCallback
{
	final AssetListActivity activity;
  
  ImageLoadCallback(final AssetListActivity activity)
  {
	  this.activity = activity;
  }

  public final void onBitmapLoaded(Bitmap paramBitmap, String paramString)
  {
    ImageView localImageView = (ImageView)activity.getListView().findViewWithTag(paramString);
    if (localImageView != null)
      localImageView.setImageBitmap(paramBitmap);
  }
}
