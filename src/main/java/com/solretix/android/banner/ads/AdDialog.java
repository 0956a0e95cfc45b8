/*
 * Shows an ad image or GIF filling an AlertDialog, and keeps the dialog, view, bitmap, context and
 * handler in static fields so the click and dismiss listeners can reach them. showDialog builds
 * the view from the raw bytes, attaches the listeners, shows the dialog and only then sets the
 * view as the window content, which replaces the layout the AlertDialog installs when it is shown.
 */
package com.solretix.android.banner.ads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;

/**
 * 打开广告页面的对话框
 */
final class AdDialog {

	static AlertDialog dialog;																	// 显示广告页的对话框
	static View adView = null;																	// 显示的广告页
	static Bitmap adBitmap = null;																// 广告图片
    static Context context;																		// 运行环境
    static Handler handler;
    
	public static Dialog showDialog(
			Context context, Handler handler, 
			byte[] data, String adType) {
		AdDialog.context = context;
		// The handler from the first call is kept, and handlers passed in later calls are ignored.
		if(AdDialog.handler == null) {
			AdDialog.handler = handler;
		}
		
		if(adType.toLowerCase().trim().endsWith("gif")) {
			adView = ViewFactory.createByteView(context, data);
		} else {
			// 解码静态图片创建显示控件
			adBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			adView = ViewFactory.createImageView(context,adBitmap);
		}
		
		adView.setOnClickListener(new DismissOnClickListener());
		dialog = new AlertDialog.Builder(context).create();
		dialog.setOnDismissListener(new DismissListener(adType));
		dialog.getWindow().setBackgroundDrawable(null);
		dialog.show();
		dialog.getWindow().setContentView(adView);
		return dialog;
	}
	
}
