/*
 * Stops the renderer, then in both a() and a(response, message) waits one second and calls
 * sendUriAndPlay, so a failed stop still leads to loading the new URI.
 */
package com.allavel.dlna;

import android.util.Log;

// referenced from: com.allavel.dlna.DlnaMediaPlayer

final class StopThenPlayCallback extends org.teleal.cling.f.a.a.e_2
{
	private final String uri;
	private final String title;
	private final int extra;
	final DlnaMediaPlayer player;
	
	StopThenPlayCallback(DlnaMediaPlayer player1,
			org.teleal.cling.c.d.p service, String s, String s1, int i)
	{
		super(service);
		player = player1;
		uri = s;
		title = s1;
		extra = i;
	}
  
  @Override
  final public void a()
  {
    try
    {
      // The wait runs on the thread that invokes the callback and holds it for a second; an
      // interrupt only shortens it.
      Thread.sleep(1000L);
    } catch (InterruptedException interruptedException) {
    	interruptedException.printStackTrace();
    }
    Log.v(player.logTag, "stopping succeeds");
    player.sendUriAndPlay(uri, title);
  }
  
  @Override
  public final void a(org.teleal.cling.c.c.l response, String message)
  {
    try
    {
      Thread.sleep(1000L);
    } catch (InterruptedException interruptedException) {
    	interruptedException.printStackTrace();
    }
    Log.v(player.logTag, "stopping fails: " + message);
    // Same handling as on success, so the new URI is sent whichever override the library invokes.
    player.sendUriAndPlay(uri, title);
  }
}
