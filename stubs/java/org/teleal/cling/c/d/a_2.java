// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): an action of a service.
package org.teleal.cling.c.d;

public class a_2 {
	private final String name;
	private final p service;

	a_2(String name, p service) {
		this.name = name;
		this.service = service;
	}

	public String name() {
		return name;
	}

	public p service() {
		return service;
	}
}
