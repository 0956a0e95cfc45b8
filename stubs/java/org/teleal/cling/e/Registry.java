// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): the registry of remote devices
// found on the network, telling its listeners of each device added or removed.
package org.teleal.cling.e;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.teleal.cling.c.d.m;

public class Registry {
	private final List<a_2> listeners = new CopyOnWriteArrayList<a_2>();
	private final List<m> devices = new CopyOnWriteArrayList<m>();

	/** Adds a listener. */
	public void a(a_2 listener) {
		listeners.add(listener);
	}

	/** Removes a listener. */
	public void b(a_2 listener) {
		listeners.remove(listener);
	}

	/** Removes every remote device. */
	public void b() {
		for (m device : devices) {
			devices.remove(device);
			for (a_2 listener : listeners) {
				listener.d(device);
			}
		}
	}

	/** The devices known now. */
	public Collection d() {
		return new ArrayList<m>(devices);
	}

	/** Called by the control point when a search answer arrives. */
	public void add(m device) {
		if (devices.contains(device)) {
			return;
		}
		devices.add(device);
		for (a_2 listener : listeners) {
			listener.c(device);
		}
	}
}
