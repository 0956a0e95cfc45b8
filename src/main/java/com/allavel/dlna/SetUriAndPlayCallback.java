/*
 * Sets the renderer's current URI and metadata, then starts playback from a(): it sleeps one
 * second and calls player.start, which queues a PlayCallback. The two-argument a logs the
 * response's b(), c() and e() values and the message, each only when non-null, and starts nothing.
 */
package com.allavel.dlna;

import android.util.Log;

final class SetUriAndPlayCallback  extends org.teleal.cling.f.a.a.d_2
{
  /**
   * Used only for the log line; the URI actually sent is currentUri, which goes to super.
   */
  private final String uri;
  final DlnaMediaPlayer player;

  SetUriAndPlayCallback(DlnaMediaPlayer player1, org.teleal.cling.c.d.p service, 
		  String currentUri, String metadata,String uri) {
      super(service, currentUri, metadata);
      this.player = player1;
      this.uri = uri;
    }

  @Override
  public final void a()
  {
    try
    {
      // Sleeps on whichever thread calls a(); an interrupt only cuts the wait short, and start
      // still runs.
      Thread.sleep(1000L);
    }
    catch (InterruptedException interruptedException)
    {
      interruptedException.printStackTrace();
    }
    Log.v(player.logTag, "start playing " + this.uri);
    player.start();
  }

  @Override
  public final void a(org.teleal.cling.c.c.l response, String message)
  {
    if (response != null)
    {
      Log.v(player.logTag, 
    		  "setAVTransportURIAction1 fails. statuscode:" + response.b() + ", statusmessage" + response.c() + ", responsedetails" + response.e());
    }
    if (message != null)
    {
      Log.v(player.logTag, "setAVTransportURIAction1 default failing message:" + message);
    }
  }
}
