/*
 * Forwards each gyroscope reading to its SensorHandler as message 4, packed by toData under the
 * name "gyroscopeListener"; accuracy changes are ignored.
 */
package cn.obtevel.android.ad;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class GyroscopeListener implements SensorEventListener {

	private SensorHandler owner;

	GyroscopeListener(SensorHandler paramSensorHandler) {
		this.owner = paramSensorHandler;
	}

	public final void onAccuracyChanged(Sensor paramSensor, int paramInt) {
	}

	public final void onSensorChanged(SensorEvent paramSensorEvent) {
		try {
			// Exceptions are swallowed so the sensor callback never throws.
			SensorHandler.dispatch(this.owner, 4, SensorHandler.toData("gyroscopeListener",
					paramSensorEvent.values));
		} catch (Exception localException) {
		}
	}
}
