/*
 * Wraps a pause action for the given service and keeps a reference to the player; its two-argument
 * a override is empty.
 */
package com.allavel.dlna;

final class PauseCallback
  extends org.teleal.cling.f.a.a.a_2
{
  final DlnaMediaPlayer player;

  PauseCallback(DlnaMediaPlayer player1, org.teleal.cling.c.d.p service)
  {
    super(service);
    player = player1;
  }

  @Override
  public final void a(org.teleal.cling.c.c.l response, String message)
  {
  }
}
