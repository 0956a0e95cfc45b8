// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): the registry listener base.
// a: discovery started, b: discovery failed, c: device added, d: device removed.
package org.teleal.cling.e;

import org.teleal.cling.c.d.m;

public class a_2 {
	public void a(m device) {
	}

	public void b(m device) {
	}

	public void c(m device) {
	}

	public void d(m device) {
	}
}
