/*
 * Forwards accelerometer readings to a SensorHandler. Each change packs the event values with the
 * tag "accelerometerListener" through SensorHandler.toData and dispatches them under code 1.
 * Accuracy changes are ignored.
 */
package cn.obtevel.android.ad;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * <p> Class for handling the Accelerometer</p>
 * 
 *
 */
final class AccelerometerListener implements SensorEventListener {

	private SensorHandler sensorHandler;

	AccelerometerListener(SensorHandler sensorHandler) {
		this.sensorHandler = sensorHandler;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int i) {
	}

	@Override	
	public final void onSensorChanged(SensorEvent event) {
		try {
			// Any exception from packing or dispatching is swallowed, so a failing reading never
			// leaves the sensor callback.
			SensorHandler.dispatch(this.sensorHandler, 1,
					SensorHandler.toData("accelerometerListener", event.values));
		} catch (Exception obj) {
		}
	}
}
