// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): a service of a device, with its
// actions by name.
package org.teleal.cling.c.d;

import java.util.LinkedHashMap;
import java.util.Map;
import org.teleal.cling.c.h.ad;

public class p {
	final ad type;
	private final m device;
	private final Map<String, a_2> actions = new LinkedHashMap<String, a_2>();

	p(ad type, m device, String... actionNames) {
		this.type = type;
		this.device = device;
		for (String name : actionNames) {
			actions.put(name, new a_2(name, this));
		}
	}

	/** The action of that name, or null. */
	public a_2 a(String name) {
		return actions.get(name);
	}

	/** True when the service offers any action. */
	public boolean f() {
		return !actions.isEmpty();
	}

	public m device() {
		return device;
	}
}
