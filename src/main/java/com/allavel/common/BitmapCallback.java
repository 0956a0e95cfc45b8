package com.allavel.common;

import android.graphics.Bitmap;

/**
 * 描述 : BitmapLoader的回调。主要是返回一个Bitmap对象和Bitmap对象的url。
 * 
 */
public interface BitmapCallback {

	/**
	 * 回调方法，加载完成时会自动调用此方法.url为bitmap的url地址
	 */
	public void onBitmapLoaded(Bitmap bitmap, String url);
}
