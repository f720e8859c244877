package com.zenrenix.app.util;

/**
 * Exponential smoothing of sensor readings: each value moves a fraction alpha of the way from its
 * previous smoothed value towards the new reading.
 */
public class LowPassFilter {

	/**
	 * @return the smoothed values, as many as previous holds
	 */
	public static float[] filter(float alpha, float[] input, float[] previous) {
		float[] output = new float[previous.length];
		for (int i = 0; i < previous.length; i++)
			output[i] = previous[i] + alpha * (input[i] - previous[i]);
		return output;
	}
}
