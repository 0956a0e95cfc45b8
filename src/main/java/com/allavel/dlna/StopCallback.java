/*
 * Stop action wrapper used by DlnaMediaPlayer.stop; it only logs a fixed line from a() and the
 * message from a(response, message).
 */
package com.allavel.dlna;

import android.util.Log;

final class StopCallback
  extends org.teleal.cling.f.a.a.e_2
{
  final DlnaMediaPlayer player;

  StopCallback(DlnaMediaPlayer player1, org.teleal.cling.c.d.p service)
  {
    super(service);
    player = player1;
  }

  @Override
  public final void a()
  {
    Log.v(player.logTag, "stopping succeeds");
  }

  @Override
  public final void a(org.teleal.cling.c.c.l response, String message)
  {
	  Log.v(player.logTag, "stopping fails: " + message);
  }
}
