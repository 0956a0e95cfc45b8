package com.solretix.android.banner.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solretix.android.banner.widget.ByteImageView;

final class ViewFactory {

  protected static ImageView createImageView(Context context, Bitmap banner) {
    ImageView imageView = null;
    try {
      imageView = new ImageView(context);
      imageView.setImageBitmap(banner);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    } catch (Exception anyE) {
      anyE.printStackTrace();
      imageView = null;
    }
    return imageView;
  }
  
  protected static ByteImageView createByteView(Context context, byte[] banner) {
    ByteImageView byteImageView = null;
    try {
      byteImageView = new ByteImageView(context);
      byteImageView.setImageData(banner);
    } catch (Exception anyE) {
      anyE.printStackTrace();
      byteImageView = null;
    }
    return byteImageView;
  }

}
