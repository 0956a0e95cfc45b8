/*
 * Passes the KsUpnpService to the base class and keeps its own reference so that getService can
 * return it.
 */
package com.allavel.dlna;

public final class UpnpServiceHolder extends org.teleal.cling.android.h
{
  final KsUpnpService service;

  public UpnpServiceHolder(KsUpnpService service1)
  {
    super(service1);
    this.service = service1;
  }

  public final KsUpnpService getService() {
	return service;
  }

}
