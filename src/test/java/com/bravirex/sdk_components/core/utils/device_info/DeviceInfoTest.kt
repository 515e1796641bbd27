/*
 * Checks, under Robolectric, that the device-info readers report what the shadowed system services
 * are set to. Each test first sets up a shadow (telephony, sensors, connectivity or the Bluetooth
 * adapter) and only then builds the reader from the application, so the reader sees the prepared
 * values. The telephony shadow is a field shared by the carrier and locale tests.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the telephony service, so the tests can set the SIM, network and phone-type values
     * that hardware would otherwise supply.
     */
    private val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

    @Test
    fun carrierInfoReadsTheSimAndTurnsEmptyIntoNull() {
        telephony.setSimCountryIso("br")
        // An empty operator name is set on purpose: the reader must report it as null rather than
        // as an empty string.
        telephony.setNetworkOperatorName("")
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_SIP)
        val info = CarrierInfo(app)
        assertEquals("br", info.getSimCountryIso())
        assertNull(info.getNetworkOperatorName())
        assertTrue(info.isSipPhone())
    }

    @Test
    fun localeInfoPairsTheNetworkCountryWithTheLanguage() {
        telephony.setNetworkCountryIso("mx")
        val info = LocaleInfo(app)
        assertEquals("mx", info.getNetworkCountryIso())
        // The expected values for the network country "mx" are currency MXN and the metric system.
        assertEquals("MXN", info.getCurrencyCode())
        assertEquals(true, info.isMetricSystem())
    }

    @Test
    fun sensorInfoSeesOnlyAddedSensors() {
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        // Only a gyroscope is registered, so the accelerometer check must come back false.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        val info = SensorInfo(app)
        assertTrue(info.hasGyroscope())
        assertFalse(info.hasAccelerometer())
    }

    @Test
    fun networkInfoReadsTheActiveTransport() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // The capabilities are attached to the current active network, which is the network the
        // reader is expected to inspect.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val info = NetworkInfo(app)
        assertTrue(info.hasWifiNetwork())
        assertFalse(info.hasCellularNetwork())
    }

    @Test
    fun bluetoothInfoFollowsTheAdapter() {
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // Each assertion builds its own BlueToothInfo after the adapter state has been set, so
        // both the disabled and the enabled case are checked against the same shadowed adapter.
        shadowOf(adapter).setEnabled(false)
        assertFalse(BlueToothInfo(app).isBluetoothEnabled())
        shadowOf(adapter).setEnabled(true)
        assertTrue(BlueToothInfo(app).isBluetoothEnabled())
    }
}
