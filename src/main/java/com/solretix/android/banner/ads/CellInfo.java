/*
 * Mutable holder for one cell tower's identifiers, keeping the LocationFetcher passed to its
 * constructor.
 */
package com.solretix.android.banner.ads;

public final class CellInfo {
	public int cellId;

	public String systemId;
	public String mobileCountryCode;
	public int locationAreaCode;
	public String radioType;
	final LocationFetcher config;

	public CellInfo(LocationFetcher fetcher) {
		this.config = fetcher;
	}
}
