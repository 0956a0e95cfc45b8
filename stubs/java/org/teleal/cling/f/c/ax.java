// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): the media info of a transport;
// the app only keeps a field of this type.
package org.teleal.cling.f.c;

public class ax {
}
