/*
 * Records the chosen language and switches an activity's resources to it.
 */
package sc

import android.app.Activity
import android.content.res.Configuration
import java.util.Locale

object LocaleManager {

    /** The SDK's language, else the device's. */
    fun currentLanguage(): String = LanguageTracker.language() ?: Locale.getDefault().language

    fun setLanguage(activity: Activity, language: String) {
        LanguageTracker.setLanguage(language)
        // The configuration is copied before setLocale, so the object the resources already hold
        // is not changed in place.
        val configuration = Configuration(activity.resources.configuration).apply { setLocale(Locale(language)) }
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    }
}
