/*
 * Shows each message's obj, cast to String, as a short toast with DownloadService as context, then
 * passes the message on to Handler.handleMessage.
 */
package com.allavel.cartoonapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler
{
	final DownloadService service;
  ToastHandler(final DownloadService downloadService)
  {
	  this.service = downloadService;
  }

  public final void handleMessage(Message msg)
  {
    String info = (String)msg.obj;

    Toast.makeText(this.service, info, 0).show();

    super.handleMessage(msg);
  }
}
