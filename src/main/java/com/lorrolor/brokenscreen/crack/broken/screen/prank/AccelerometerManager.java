package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer for one AccelerometerListener at a time. Every reading goes to
 * onAccelerationChanged; a reading whose force, in multiples of gravity, passes SHAKE_THRESHOLD
 * goes to onShake as well, at most once per SHAKE_INTERVAL milliseconds.
 */
public class AccelerometerManager {

    /**
     * Force in g that counts as a shake: a phone at rest reads 1.
     */
    private static final float SHAKE_THRESHOLD = 2.5f;
    /**
     * Milliseconds after a shake during which further strong readings are not reported.
     */
    private static final long SHAKE_INTERVAL = 500;

    private static SensorManager sensorManager;
    private static AccelerometerListener listener;
    private static long nextShakeAllowed;

    private static final SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            listener.onAccelerationChanged(x, y, z);

            float force = (float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
            long now = SystemClock.uptimeMillis();
            if (force > SHAKE_THRESHOLD && now >= nextShakeAllowed) {
                nextShakeAllowed = now + SHAKE_INTERVAL;
                listener.onShake(force);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * True when the device has an accelerometer. It also keeps the SensorManager that
     * startListening registers with, so it must be called first.
     */
    public static boolean isSupported(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    public static void startListening(AccelerometerListener accelerometerListener) {
        listener = accelerometerListener;
        nextShakeAllowed = 0;
        sensorManager.registerListener(sensorEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    public static void stopListening() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }
}
