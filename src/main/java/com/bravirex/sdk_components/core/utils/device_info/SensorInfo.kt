/*
 * Checks which motion and position sensors the device has. For each type it asks a lazily fetched
 * SensorManager for the default sensor, and a null answer means the sensor is absent.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build

class SensorInfo(
    private val application: Application
) {
    private val sensorManager by lazy {
        application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    fun hasAccelerometer(): Boolean {
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
    }

    fun hasMotionDetectSensor(): Boolean {
        // TYPE_MOTION_DETECT is checked only from API 24, so older versions return false before
        // any lookup.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && sensorManager.getDefaultSensor(
            Sensor.TYPE_MOTION_DETECT
        ) != null
    }

    fun hasGyroscope(): Boolean {
        return sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null
    }

    fun hasMagnetometer(): Boolean {
        return sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null
    }
}
