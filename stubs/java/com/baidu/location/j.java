// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a plain
// device stand-in. Receives a location as JSON text, or null when the device has none.
package com.baidu.location;

public interface j {
	void a(String location);
}
