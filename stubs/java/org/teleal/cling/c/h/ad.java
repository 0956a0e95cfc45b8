// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): a UDA service type such as
// AVTransport version 1.
package org.teleal.cling.c.h;

public class ad {
	private final String type;
	private final int version;

	public ad(String type, int version) {
		this.type = type;
		this.version = version;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ad && ((ad) o).type.equals(type) && ((ad) o).version == version;
	}

	@Override
	public int hashCode() {
		return type.hashCode() * 31 + version;
	}

	@Override
	public String toString() {
		return "urn:schemas-upnp-org:service:" + type + ":" + version;
	}
}
