// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a plain
// device stand-in. Called once the client has started.
package com.baidu.location;

public interface b_2 {
	void a();
}
