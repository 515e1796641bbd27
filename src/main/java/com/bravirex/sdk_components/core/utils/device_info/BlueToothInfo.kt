/*
 * Reports whether the device's Bluetooth adapter is switched on, using a BluetoothManager fetched
 * from the application on first use.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.Application
import android.bluetooth.BluetoothManager
import androidx.core.content.getSystemService

class BlueToothInfo(
    private val application: Application
) {
    private val bluetoothManager by lazy {
        application.getSystemService<BluetoothManager>()
    }

    fun isBluetoothEnabled(): Boolean {
        return bluetoothManager?.adapter?.isEnabled ?: false
    }
}
