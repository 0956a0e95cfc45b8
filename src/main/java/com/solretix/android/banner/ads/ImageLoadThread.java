/*
 * Downloads the image at picUrl on a background thread and stores the bytes on the holder's
 * AdView2. It then sends them to the view's message handler as message 3, under the keys
 * "lookImage" and "picUrl".
 */
package com.solretix.android.banner.ads;

import android.os.Bundle;
import android.os.Message;

import com.solretix.android.banner.asset.DeviceUtil;

final class ImageLoadThread extends Thread {
	final AdHolder holder;
	final String picUrl;

	ImageLoadThread(AdHolder holder, String picUrl) {
		this.holder = holder;
		this.picUrl = picUrl;
	}

	@Override
	public final void run() {
		holder.adView.imageData = DeviceUtil.download(AdView2.appContext, picUrl);
		Message message = new Message();
		// The handler is expected to branch on what == 3 to pick out this image message.
		message.what = 3;
		Bundle data = new Bundle();
		data.putByteArray("lookImage", holder.adView.imageData);
		data.putString("picUrl", picUrl);
		message.setData(data);
		holder.adView.messageHandler.sendMessage(message);
	}
}
