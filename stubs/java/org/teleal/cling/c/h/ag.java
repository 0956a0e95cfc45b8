// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): an unsigned four-byte integer
// argument value.
package org.teleal.cling.c.h;

public class ag {
	private final long value;

	public ag(long value) {
		if (value < 0 || value > 0xffffffffL) {
			throw new NumberFormatException("out of range: " + value);
		}
		this.value = value;
	}

	@Override
	public String toString() {
		return Long.toString(value);
	}
}
