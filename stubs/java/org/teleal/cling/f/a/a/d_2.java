// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): the AVTransport
// SetAVTransportURI action callback, with the URI and its DIDL-Lite metadata. Overridable: a() on
// success, a(response, message) on failure.
package org.teleal.cling.f.a.a;

import org.teleal.cling.c.h.ag;

public class d_2 extends org.teleal.cling.b.b_2 {
	public d_2(org.teleal.cling.c.d.p service, String uri, String metadata) {
		super(new org.teleal.cling.c.a.d_2(service.a("SetAVTransportURI")));
		invocation.a("InstanceID", new ag(0L));
		invocation.a("CurrentURI", uri);
		invocation.a("CurrentURIMetaData", metadata);
	}
}
