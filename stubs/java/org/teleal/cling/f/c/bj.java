// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): the transport status values.
package org.teleal.cling.f.c;

public enum bj {
	OK, ERROR_OCCURRED;

	public String a() {
		return name();
	}
}
