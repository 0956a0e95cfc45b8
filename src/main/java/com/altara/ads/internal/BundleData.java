/*
 * Carries an action name and an optional parameter map to and from an Android Bundle under the
 * keys "action" and "params".
 */
package com.altara.ads.internal;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

public final class BundleData {
	private String action;
	private HashMap params;

	/**
	 * Keeps params only when the bundle's value is a HashMap; any other value, or a missing one,
	 * leaves it null.
	 */
	public BundleData(Bundle bundle) {

		this.action = bundle.getString("action");

		Serializable serializable = bundle.getSerializable("params");

		if (serializable instanceof HashMap)
			this.params = ((HashMap) serializable);
		else {
			this.params = null;
		}

	}

	public BundleData(String action) {
		this.action = action;
	}

	public BundleData(String action, HashMap params) {
		this(action);

		this.params = params;
	}

	/**
	 * Writes both fields even when null, so a round trip through the Bundle constructor restores
	 * the same action and map.
	 */
	public final Bundle createBundle() {
		Bundle bundle = new Bundle();

		bundle.putString("action", this.action);

		bundle.putSerializable("params", this.params);

		return bundle;
	}

	public final String getAction() {
		return this.action;
	}

	public final HashMap getParams() {
		return this.params;
	}
}
