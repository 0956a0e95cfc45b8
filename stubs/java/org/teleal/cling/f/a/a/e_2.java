// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): the AVTransport Stop action
// callback. Overridable: a() on success, a(response, message) on failure.
package org.teleal.cling.f.a.a;

import org.teleal.cling.c.a.d_2;
import org.teleal.cling.c.h.ag;

public class e_2 extends org.teleal.cling.b.b_2 {
	public e_2(org.teleal.cling.c.d.p service) {
		super(new d_2(service.a("Stop")));
		invocation.a("InstanceID", new ag(0L));
	}
}
