/*
 * Reads the battery charge and charging state from the system BatteryManager, which is looked up
 * once, on first use.
 */
package deviceinfo

import android.app.Application
import android.os.BatteryManager
import androidx.core.content.getSystemService

class BatteryInfo(
    private val application: Application
) {
    private val batteryManager by lazy {
        application.getSystemService<BatteryManager>()
    }

    /** The charge as a fraction, e.g. "0.57"; null without a battery service. */
    fun getLevel(): String? {
        val percent = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: return null
        // Float division, so a capacity of 5 gives "0.05" rather than 0.
        return (percent / 100f).toString()
    }

    fun getState(): String? {
        val manager = batteryManager ?: return null
        return if (manager.isCharging) "charging" else "unplugged"
    }
}
