package preferences

import android.app.Application
import android.content.Context
import java.util.UUID

class SharedPreferenceManager(application: Application) {

    private val preferences = application.getSharedPreferences("metamap_sdk", Context.MODE_PRIVATE)

    /** A random id made on first use and kept, so that analytics can tell devices apart. */
    fun deviceId(): String = preferences.getString(KEY_DEVICE_ID, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_DEVICE_ID, it).apply() }

    private companion object {
        const val KEY_DEVICE_ID = "device_id"
    }
}
