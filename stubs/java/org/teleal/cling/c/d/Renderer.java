// Stand-in for a UPnP media renderer on the network (a device: not rebuilt). It offers AVTransport:1
// and its transport state (URI, stopped/playing/paused, position) follows the actions it receives;
// while playing the position runs with the clock, and each track lasts TRACK_SECONDS.
package org.teleal.cling.c.d;

import org.teleal.cling.c.a.d_2;
import org.teleal.cling.c.c.l;
import org.teleal.cling.c.h.ad;

public final class Renderer {
	public static final int TRACK_SECONDS = 600;
	private static Renderer network;

	private final m device;
	private String uri;
	private String metadata;
	private String state = "NO_MEDIA_PRESENT";
	private long positionMs;
	private long playingSince;

	/** The renderer that a search on this network finds. */
	public static synchronized Renderer network() {
		if (network == null) {
			network = new Renderer();
		}
		return network;
	}

	private Renderer() {
		device = new m("uuid:renderer-1", new DeviceDetails("Living room TV", "MediaRenderer", "1.0"), this);
		device.addService(new o(new ad("AVTransport", 1), device, "SetAVTransportURI", "Play", "Pause", "Stop",
				"Seek", "GetPositionInfo", "GetTransportInfo"));
	}

	/** Back to a renderer with no media, as when it is switched on. */
	public synchronized void reset() {
		uri = null;
		metadata = null;
		state = "NO_MEDIA_PRESENT";
		positionMs = 0;
	}

	public m device() {
		return device;
	}

	public synchronized String uri() {
		return uri;
	}

	public synchronized String metadata() {
		return metadata;
	}

	public synchronized String state() {
		position();
		return state;
	}

	/** Milliseconds into the track. */
	public synchronized long position() {
		if (state.equals("PLAYING")) {
			long now = System.currentTimeMillis();
			positionMs += now - playingSince;
			playingSince = now;
			if (positionMs >= TRACK_SECONDS * 1000L) {
				positionMs = TRACK_SECONDS * 1000L;
				state = "STOPPED";
			}
		}
		return positionMs;
	}

	synchronized void invoke(d_2 invocation) {
		String action = invocation.action().name();
		position();
		if (!"0".equals(invocation.input("InstanceID"))) {
			invocation.fail(new l(718, "Invalid InstanceID", action));
			return;
		}
		if (action.equals("SetAVTransportURI")) {
			String newUri = invocation.input("CurrentURI");
			if (newUri == null || newUri.length() == 0) {
				invocation.fail(new l(402, "Invalid Args", action));
				return;
			}
			uri = newUri;
			metadata = invocation.input("CurrentURIMetaData");
			state = "STOPPED";
			positionMs = 0;
		} else if (action.equals("GetPositionInfo")) {
			invocation.output("Track", uri == null ? "0" : "1");
			invocation.output("TrackDuration", time(uri == null ? 0 : TRACK_SECONDS * 1000L));
			invocation.output("TrackMetaData", metadata == null ? "" : metadata);
			invocation.output("TrackURI", uri == null ? "" : uri);
			invocation.output("RelTime", time(positionMs));
			invocation.output("AbsTime", time(positionMs));
		} else if (action.equals("GetTransportInfo")) {
			invocation.output("CurrentTransportState", state);
			invocation.output("CurrentTransportStatus", "OK");
			invocation.output("CurrentSpeed", "1");
		} else if (uri == null) {
			invocation.fail(new l(701, "Transition not available", action));
		} else if (action.equals("Play")) {
			if (!state.equals("PLAYING")) {
				state = "PLAYING";
				playingSince = System.currentTimeMillis();
			}
		} else if (action.equals("Pause")) {
			if (!state.equals("PLAYING")) {
				invocation.fail(new l(701, "Transition not available", action));
				return;
			}
			state = "PAUSED_PLAYBACK";
		} else if (action.equals("Stop")) {
			state = "STOPPED";
			positionMs = 0;
		} else if (action.equals("Seek")) {
			long target = seconds(invocation.input("Target"));
			if (!"REL_TIME".equals(invocation.input("Unit")) || target < 0) {
				invocation.fail(new l(711, "Illegal seek target", action));
				return;
			}
			positionMs = Math.min(target * 1000L, TRACK_SECONDS * 1000L);
			playingSince = System.currentTimeMillis();
		}
	}

	/** Milliseconds as H:MM:SS. */
	public static String time(long ms) {
		long s = ms / 1000;
		return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	/** H:MM:SS as seconds, or -1. */
	public static long seconds(String time) {
		try {
			String[] parts = time.split(":");
			if (parts.length != 3) {
				return -1;
			}
			return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + (long) Double.parseDouble(parts[2]);
		} catch (RuntimeException e) {
			return -1;
		}
	}
}
