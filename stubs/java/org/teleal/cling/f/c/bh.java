// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): transport info read from the
// output of GetTransportInfo.
package org.teleal.cling.f.c;

import java.util.Map;

public class bh {
	private final bi state;
	private final bj status;
	private final String speed;

	public bh(Map output) {
		state = bi.valueOf(String.valueOf(output.get("CurrentTransportState")));
		status = bj.valueOf(String.valueOf(output.get("CurrentTransportStatus")));
		speed = String.valueOf(output.get("CurrentSpeed"));
	}

	public bi a() {
		return state;
	}

	public bj b() {
		return status;
	}

	public String c() {
		return speed;
	}
}
