// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): the binder that a bound
// AndroidUpnpServiceImpl hands out, giving its registry and control point.
package org.teleal.cling.android;

import android.os.Binder;
import org.teleal.cling.b.ControlPoint;
import org.teleal.cling.e.Registry;

public class h extends Binder implements b_2 {
	private final AndroidUpnpServiceImpl service;

	public h(AndroidUpnpServiceImpl service) {
		this.service = service;
	}

	@Override
	public Registry b() {
		return service.registry;
	}

	@Override
	public ControlPoint c() {
		return service.controlPoint;
	}
}
