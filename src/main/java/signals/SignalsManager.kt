/*
 * Builds a JSON snapshot of the device from the injected info sources and hands it out as a Signal
 * under the caller's event name. Nothing is cached: each signalFor call reads every source again,
 * so two calls can give different values. Sections that have a model class go through the
 * serializer copy with encodeDefaults set; the others are built by hand with literal keys.
 */
package signals

import com.bravirex.sdk_components.common.models.api.request.signals.ApplicationData
import com.bravirex.sdk_components.common.models.api.request.signals.AudioData
import com.bravirex.sdk_components.common.models.api.request.signals.BatteryData
import com.bravirex.sdk_components.core.utils.device_info.BlueToothInfo
import com.bravirex.sdk_components.core.utils.device_info.CarrierInfo
import com.bravirex.sdk_components.core.utils.device_info.DiscInfo
import com.bravirex.sdk_components.core.utils.device_info.LocaleInfo
import com.bravirex.sdk_components.core.utils.device_info.NetworkInfo
import com.bravirex.sdk_components.core.utils.device_info.SensorInfo
import com.bravirex.sdk_components.core.utils.device_info.SystemInfo
import deviceinfo.BatteryInfo
import deviceinfo.CpuInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.json.JSONObject

/** The device signals: what each device-info source reads at the moment a signal is asked for. */
class SignalsManager(
    private val blueToothInfo: BlueToothInfo,
    backgroundScope: CoroutineScope,
    private val networkInfo: NetworkInfo,
    private val localeInfo: LocaleInfo,
    private val carrierInfo: CarrierInfo,
    private val systemInfo: SystemInfo,
    private val sensorInfo: SensorInfo,
    private val discInfo: DiscInfo,
    private val batteryInfo: BatteryInfo,
    private val cpuInfo: CpuInfo,
    json: Json
) {
    // Every key is sent, defaults included.
    private val json = Json(json) { encodeDefaults = true }

    /**
     * An event name paired with its payload as an org.json object.
     */
    class Signal(val eventName: String, val payload: JSONObject)

    /**
     * The kotlinx JsonObject is turned into text and parsed again by JSONObject, which is how the
     * payload crosses from one JSON library to the other.
     */
    fun signalFor(eventName: String) = Signal(eventName, JSONObject(payload().toString()))

    private fun payload(): JsonObject = buildJsonObject {
        /**
         * ApplicationData is made with no arguments, so it carries only the values the class sets
         * for itself.
         */
        put("application", json.encodeToJsonElement(ApplicationData.serializer(), ApplicationData()))
        /**
         * AudioData takes the volume as text, so a level of 7 is sent as "7".
         */
        put("audio", json.encodeToJsonElement(AudioData.serializer(), AudioData(systemInfo.getVolumeLevel().toString())))
        put("battery", json.encodeToJsonElement(BatteryData.serializer(), BatteryData(batteryInfo.getLevel(), batteryInfo.getState())))
        /**
         * From here each section is a plain JSON object written key by key, so renaming a key here
         * changes what is sent.
         */
        putJsonObject("bluetooth") { put("enabled", blueToothInfo.isBluetoothEnabled()) }
        putJsonObject("carrier") {
            put("simCountryIso", carrierInfo.getSimCountryIso())
            put("networkOperatorName", carrierInfo.getNetworkOperatorName())
            put("isSipPhone", carrierInfo.isSipPhone())
        }
        putJsonObject("cpu") {
            put("cores", cpuInfo.getCores())
            put("architecture", cpuInfo.getArchitecture())
        }
        /**
         * Disk sizes come from the Text getters, so they are sent as strings, not numbers.
         */
        putJsonObject("disk") {
            put("available", discInfo.getAvailableSpaceText())
            put("total", discInfo.getTotalSpaceText())
            put("used", discInfo.getUsedSpaceText())
        }
        putJsonObject("locale") {
            put("networkCountryIso", localeInfo.getNetworkCountryIso())
            put("currencyCode", localeInfo.getCurrencyCode())
            put("currencySymbol", localeInfo.getCurrencySymbol())
            put("language", localeInfo.getLanguage())
            put("timeZoneId", localeInfo.getTimeZoneId())
            put("timeZoneName", localeInfo.getTimeZoneName())
            put("isMetricSystem", localeInfo.isMetricSystem())
        }
        putJsonObject("network") {
            put("cellular", networkInfo.hasCellularNetwork())
            put("wifi", networkInfo.hasWifiNetwork())
        }
        putJsonObject("sensors") {
            put("accelerometer", sensorInfo.hasAccelerometer())
            put("motionDetect", sensorInfo.hasMotionDetectSensor())
            put("gyroscope", sensorInfo.hasGyroscope())
            put("magnetometer", sensorInfo.hasMagnetometer())
        }
        /**
         * Memory goes out as text too, while the screen and boot values keep the types their
         * getters return.
         */
        putJsonObject("system") {
            put("powerSaveMode", systemInfo.isPowerSaveEnabled())
            put("bootTime", systemInfo.getBootTimeSeconds())
            put("orientation", systemInfo.getOrientationName())
            put("screenBrightness", systemInfo.getScreenBrightness())
            put("screenHeight", systemInfo.getScreenHeight())
            put("screenWidth", systemInfo.getScreenWidth())
            put("memory", systemInfo.getMemoryText())
        }
    }
}
