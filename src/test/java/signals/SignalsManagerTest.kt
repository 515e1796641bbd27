/*
 * Builds SignalsManager from the device info classes over a Robolectric application, giving its
 * battery and telephony services fixed values through shadows, and checks the JSON payload of one
 * signal.
 */
package signals

import android.app.Application
import android.content.Context
import android.os.BatteryManager
import android.telephony.TelephonyManager
import com.bravirex.sdk_components.core.utils.device_info.BlueToothInfo
import com.bravirex.sdk_components.core.utils.device_info.CarrierInfo
import com.bravirex.sdk_components.core.utils.device_info.DiscInfo
import com.bravirex.sdk_components.core.utils.device_info.LocaleInfo
import com.bravirex.sdk_components.core.utils.device_info.NetworkInfo
import com.bravirex.sdk_components.core.utils.device_info.SensorInfo
import com.bravirex.sdk_components.core.utils.device_info.SystemInfo
import deviceinfo.BatteryInfo
import deviceinfo.CpuInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignalsManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun signalCarriesTheDeviceValues() {
        // The shadows are set before the manager is built, so the values are in place whichever of
        // the two reads them.
        shadowOf(app.getSystemService(BatteryManager::class.java)).apply {
            setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57)
            setIsCharging(true)
        }
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimCountryIso("br")
        val manager = SignalsManager(
            BlueToothInfo(app), GlobalScope, NetworkInfo(app), LocaleInfo(app), CarrierInfo(app), SystemInfo(app),
            SensorInfo(app), DiscInfo(app), BatteryInfo(app), CpuInfo(), Json { ignoreUnknownKeys = true }
        )

        // Called from a plain test method, so signalFor is not a suspend function and returns the
        // signal directly.
        val signal = manager.signalFor("deviceSignals")

        assertEquals("deviceSignals", signal.eventName)
        val payload = signal.payload
        // Capacity 57 is expected as the string "0.57", so the level is the percentage divided by
        // 100, written as text.
        assertEquals("0.57", payload.getJSONObject("battery").getString("level"))
        assertEquals("charging", payload.getJSONObject("battery").getString("state"))
        // The SIM country code is expected exactly as set, still lower case.
        assertEquals("br", payload.getJSONObject("carrier").getString("simCountryIso"))
        assertEquals("3.37.0", payload.getJSONObject("application").getString("version"))
    }
}
