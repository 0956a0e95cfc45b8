// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): a service of a remote device.
package org.teleal.cling.c.d;

import org.teleal.cling.c.h.ad;

public class o extends p {
	o(ad type, m device, String... actionNames) {
		super(type, device, actionNames);
	}
}
