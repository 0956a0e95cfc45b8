// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): an action callback. run() sends
// the invocation to the device that offers the action and then calls a() on success or
// a(response, message) on failure.
package org.teleal.cling.b;

import org.teleal.cling.c.a.d_2;
import org.teleal.cling.c.c.l;

public class b_2 implements Runnable {
	protected final d_2 invocation;
	ControlPoint controlPoint;

	public b_2(d_2 invocation, ControlPoint controlPoint) {
		this.invocation = invocation;
		this.controlPoint = controlPoint;
	}

	protected b_2(d_2 invocation) {
		this(invocation, null);
	}

	@Override
	public void run() {
		invocation.action().service().device().invoke(invocation);
		if (invocation.c() == null) {
			a();
		} else {
			a(invocation.response(), invocation.c());
		}
	}

	/** Success. */
	public void a() {
	}

	/** Failure. */
	public void a(l response, String message) {
	}
}
