package com.allavel.common;

import android.sax.EndElementListener;

final class EmptyEndElementListener6 implements EndElementListener {
	final ServiceConfig config;

	EmptyEndElementListener6(ServiceConfig config) {
		this.config = config;
	}

	/**
	 * No action is taken when a service element closes.
	 */
	public final void end() {
	}
}
