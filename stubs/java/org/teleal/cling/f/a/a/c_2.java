// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): the AVTransport Seek action
// callback, to a relative time target (H:MM:SS). Overridable: a() on success, a(response, message)
// on failure.
package org.teleal.cling.f.a.a;

import org.teleal.cling.c.a.d_2;
import org.teleal.cling.c.h.ag;

public class c_2 extends org.teleal.cling.b.b_2 {
	public c_2(org.teleal.cling.c.d.p service, String target) {
		super(new d_2(service.a("Seek")));
		invocation.a("InstanceID", new ag(0L));
		invocation.a("Unit", "REL_TIME");
		invocation.a("Target", target);
	}
}
