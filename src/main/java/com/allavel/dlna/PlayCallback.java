/*
 * Wraps a play action for the given service: a() logs a success line and a(response, message) logs
 * the message, both under the player's log tag.
 */
package com.allavel.dlna;

import android.util.Log;

final class PlayCallback
  extends org.teleal.cling.f.a.a.b_2
{
  final DlnaMediaPlayer player;

  PlayCallback(DlnaMediaPlayer player1, org.teleal.cling.c.d.p service)
  {
    super(service);
    player = player1;
  }

  @Override
  public final void a()
  {
    Log.v(player.logTag, "success at start playing ");
  }

  @Override
  public final void a(org.teleal.cling.c.c.l response, String message)
  {
    Log.v(player.logTag, "start fails: " + message);
  }
}
