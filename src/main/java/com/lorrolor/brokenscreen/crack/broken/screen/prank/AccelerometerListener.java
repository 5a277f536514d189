/*
 * Callbacks for accelerometer readings and for detected shakes with their force.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank;

public interface AccelerometerListener {
	 void onAccelerationChanged(float x, float y, float z);

	    void onShake(float force);
}
