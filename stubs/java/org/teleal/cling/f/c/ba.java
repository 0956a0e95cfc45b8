// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): position info read from the
// output of GetPositionInfo. f() is the track duration and g() the elapsed time, in seconds; h() the
// elapsed percentage.
package org.teleal.cling.f.c;

import java.util.Map;
import org.teleal.cling.c.d.Renderer;

public class ba {
	private final Map output;

	public ba(Map output) {
		this.output = output;
	}

	private String value(String name) {
		Object value = output.get(name);
		return value == null ? "" : value.toString();
	}

	/** Track number. */
	public long a() {
		return Long.parseLong(value("Track"));
	}

	public String b() {
		return value("TrackDuration");
	}

	public String c() {
		return value("RelTime");
	}

	public String d() {
		return value("TrackURI");
	}

	public String e() {
		return value("AbsTime");
	}

	public long f() {
		return Math.max(0, Renderer.seconds(b()));
	}

	public long g() {
		return Math.max(0, Renderer.seconds(c()));
	}

	public int h() {
		return f() == 0 ? 0 : (int) (g() * 100 / f());
	}
}
