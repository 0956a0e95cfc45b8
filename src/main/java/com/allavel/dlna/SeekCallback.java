/*
 * Carries a seek request to the service, using the target string that DlnaMediaPlayer.seekTo
 * builds, and logs the message passed to a(response, message).
 */
package com.allavel.dlna;

import android.util.Log;

final class SeekCallback
  extends org.teleal.cling.f.a.a.c_2
{
  final DlnaMediaPlayer player;

  SeekCallback(DlnaMediaPlayer player1, org.teleal.cling.c.d.p service, String target)
  {
    super(service, target);
    player = player1;
  }

  @Override
  public final void a(org.teleal.cling.c.c.l response, String message)
  {
   Log.v(player.logTag, "seeking fails: " + message);
  }
}
