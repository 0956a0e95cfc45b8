// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): one invocation of an action,
// with its input values, and after it ran its output values or its failure.
package org.teleal.cling.c.a;

import java.util.LinkedHashMap;
import java.util.Map;
import org.teleal.cling.c.c.l;

public class d_2 {
	private final org.teleal.cling.c.d.a_2 action;
	private final Map<String, Object> input = new LinkedHashMap<String, Object>();
	private final Map<String, Object> output = new LinkedHashMap<String, Object>();
	private String failure;
	private l response;

	public d_2(org.teleal.cling.c.d.a_2 action) {
		this.action = action;
	}

	/** Sets an input value. */
	public void a(String name, Object value) {
		input.put(name, value);
	}

	/** The output values. */
	public Map b() {
		return output;
	}

	/** The failure message, or null when the action succeeded. */
	public String c() {
		return failure;
	}

	public org.teleal.cling.c.d.a_2 action() {
		return action;
	}

	public String input(String name) {
		Object value = input.get(name);
		return value == null ? null : value.toString();
	}

	public void output(String name, Object value) {
		output.put(name, value);
	}

	public void fail(l response) {
		this.response = response;
		this.failure = response.c() + " (" + response.b() + ")";
	}

	public l response() {
		return response;
	}
}
