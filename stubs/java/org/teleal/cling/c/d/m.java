// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): a device found on the network,
// with its services. Actions sent to it are carried out by the renderer behind it.
package org.teleal.cling.c.d;

import java.util.ArrayList;
import java.util.List;
import org.teleal.cling.c.a.d_2;
import org.teleal.cling.c.h.ad;

public class m extends org.teleal.cling.c.d.d_2 {
	private final List<o> services = new ArrayList<o>();
	private final Renderer renderer;

	m(String udn, DeviceDetails details, Renderer renderer) {
		super(udn, details);
		this.renderer = renderer;
	}

	void addService(o service) {
		services.add(service);
	}

	/** The service of the given type, or null. */
	public o b(ad type) {
		for (o service : services) {
			if (service.type.equals(type)) {
				return service;
			}
		}
		return null;
	}

	/** Sends an action invocation to the device and waits for its answer. */
	public void invoke(d_2 invocation) {
		renderer.invoke(invocation);
	}
}
