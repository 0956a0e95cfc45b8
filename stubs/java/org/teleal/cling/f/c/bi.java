// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): the transport states.
package org.teleal.cling.f.c;

public enum bi {
	STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, NO_MEDIA_PRESENT;

	public String a() {
		return name();
	}
}
