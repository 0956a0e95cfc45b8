// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): the control point. It runs
// action callbacks in order on one background thread, as the real one runs them off the caller's
// thread, and its search finds the one renderer device on the network.
package org.teleal.cling.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.teleal.cling.c.d.Renderer;
import org.teleal.cling.e.Registry;

public class ControlPoint {
	private final Registry registry;
	private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "upnp-control");
		t.setDaemon(true);
		return t;
	});

	public ControlPoint(Registry registry) {
		this.registry = registry;
	}

	/** Executes an action callback. */
	public void a(b_2 callback) {
		callback.controlPoint = this;
		executor.execute(callback);
	}

	/** Searches the network for devices. */
	public void b() {
		registry.add(Renderer.network().device());
	}

	public void shutdown() {
		executor.shutdown();
	}
}
