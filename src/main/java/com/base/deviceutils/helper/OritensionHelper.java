/*
 * Reports the device's tilt from the gravity sensor as three comma-separated numbers. The shared
 * instance registers a listener when it is created, and the listener keeps overwriting the three
 * axis fields. getOrientation then stops the listener and formats whatever was last stored. Only
 * the constructor registers and the first read unregisters, so later reads return that same frozen
 * reading.
 */
package com.base.deviceutils.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器帮助类
 */
public class OritensionHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile OritensionHelper INSTANCE;
    private SensorManager sensorManager = null;
    private SensorEventListener sensorEventListener;
    /**
     * -1 marks that no sensor event has arrived yet; getOrientation checks only this field for it.
     */
    private float angleX = -1;//方向_x;
    private float angleY = -1;//方向_y;
    private float angleZ = -1;//方向_z;
    private Context context;

    private OritensionHelper(Context context) {
        this.context = context.getApplicationContext();
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        registerGravitySensor();
    }

    public static OritensionHelper getInstance(Context context) {
        if (null == INSTANCE) {
            synchronized (OritensionHelper.class) {
                if (null == INSTANCE) {
                    INSTANCE = new OritensionHelper(context);
                }
            }
        }
        return INSTANCE;
    }
    public String getOrientation() {
        unRegisterGravitySensor();
        // With no event yet, for example on a device without a gravity sensor, the result is
        // "unknown".
        if (angleX != -1) {
            return getAngle(angleX) + "," + getAngle(angleY) + "," + getAngle(angleZ);
        } else {
            return "unknown";
        }
    }

    private void registerGravitySensor() {
        if (sensorManager == null) return;
        Sensor gravity = null;
        try {
            gravity = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY); // 获取重力传感器;
            if (gravity == null) return;
            sensorEventListener = new SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent event) {
                    angleX = event.values[0];// x轴方向的重力加速度，向右为正
                    angleY = event.values[1];// y轴方向的重力加速度，向前为正
                    angleZ = event.values[2];// z轴方向的重力加速度，向上为正
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            // 采样间隔 60000 微秒
            sensorManager.registerListener(sensorEventListener, gravity, 60000);
        } catch (Exception ex) {
        }
    }

    private void unRegisterGravitySensor() {
        try {
            if (sensorManager != null && sensorEventListener != null) {
                sensorManager.unregisterListener(sensorEventListener);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Maps one axis reading to steps of 18: the absolute value is divided by 0.980665, rounded,
     * then multiplied by 18. So 9.80665 gives 10 and then 180, and 4.9 gives about 5.0 and then
     * 90.
     */
    private String getAngle(float angle) {
        double angleD = Math.abs(angle);
        angleD = angleD / 0.980665;
        long finalAngle = Math.round(angleD) * 18;
        return String.valueOf(finalAngle);
    }
}
