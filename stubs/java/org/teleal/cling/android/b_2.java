// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling), which no registry serves: the
// AndroidUpnpService interface, with the registry and the control point the app calls.
package org.teleal.cling.android;

import org.teleal.cling.b.ControlPoint;
import org.teleal.cling.e.Registry;

public interface b_2 {
	Registry b();

	ControlPoint c();
}
