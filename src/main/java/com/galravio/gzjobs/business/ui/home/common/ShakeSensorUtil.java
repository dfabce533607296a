/*
 * Shake detector: init registers this listener for the accelerometer, and each reading's
 * acceleration is compared with gravity. Every reading above the threshold calls the listener, so
 * one shake can call it several times. unRegisterListener stops the readings.
 */
package com.galravio.gzjobs.business.ui.home.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇感应：监听加速度传感器，手机被摇动时通知 OnShakeListener。
 */
public class ShakeSensorUtil implements SensorEventListener {

	/** 加速度超过重力的这个倍数即算一次摇动 */
	private static final float SHAKE_THRESHOLD = 2.0f;

	private final SensorManager mSensorManager;
	private OnShakeListener mOnShakeListener;

	public ShakeSensorUtil(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mOnShakeListener = listener;
	}

	/** 开始监听；每次得到结果后可再次调用 */
	public void init() {
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			// Unregistering first keeps a single registration when init is called again; without
			// an accelerometer, init does nothing.
			mSensorManager.unregisterListener(this);
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/** 停止监听 */
	public void unRegisterListener() {
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// At rest the force is about 1. Example: x 15, y 10 and z 12 give sqrt 469 ≈ 21.7, which
		// divided by 9.81 is about 2.2, above 2, so it counts as a shake.
		double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		if (force > SHAKE_THRESHOLD && mOnShakeListener != null) {
			mOnShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
