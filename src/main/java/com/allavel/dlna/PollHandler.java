/*
 * Android Handler that, on message 2, calls updatePlaybackState on the service and posts message 2
 * again one second later, so one send starts a repeating loop. Sending it twice starts two
 * interleaved loops.
 */
package com.allavel.dlna;

import android.os.Handler;
import android.os.Message;

final class PollHandler
  extends Handler
{
  final KsUpnpService service;

  PollHandler(KsUpnpService service1)
  {
    this.service = service1;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 2:
      // polls the playback state once a second
      this.service.updatePlaybackState();
      sendMessageDelayed(obtainMessage(2), 1000L);
      break;
    default:
      break;
    }
  }
}
