// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): the Android service that runs
// the UPnP stack. On creation it searches the network, where the stand-in registry finds the one
// renderer device (org.teleal.cling.c.d.Renderer); it hands out its binder in field f.
package org.teleal.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import org.teleal.cling.b.ControlPoint;
import org.teleal.cling.e.Registry;

public class AndroidUpnpServiceImpl extends Service {
	protected b_2 f;
	Registry registry;
	ControlPoint controlPoint;

	@Override
	public void onCreate() {
		super.onCreate();
		registry = new Registry();
		controlPoint = new ControlPoint(registry);
		f = new h(this);
		controlPoint.b();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return (IBinder) f;
	}

	@Override
	public void onDestroy() {
		controlPoint.shutdown();
		super.onDestroy();
	}
}
