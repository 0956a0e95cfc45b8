// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): the answer of a device to a
// failed action: status code, status message and details.
package org.teleal.cling.c.c;

public class l {
	private final int statusCode;
	private final String statusMessage;
	private final String details;

	public l(int statusCode, String statusMessage, String details) {
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
		this.details = details;
	}

	public int b() {
		return statusCode;
	}

	public String c() {
		return statusMessage;
	}

	public String e() {
		return details;
	}
}
