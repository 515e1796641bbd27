/*
 * Makes contexts whose resources use LocaleManager's current language.
 */
package com.bravirex.sdk_components.featue_common.locale

import android.content.Context
import android.content.res.Configuration
import sc.LocaleManager
import java.util.Locale

object LocaleWrapper {

    /** A context whose resources speak the SDK's language. */
    fun wrap(context: Context): Context {
        // Works on a copy, so the original context's configuration stays unchanged.
        val configuration = Configuration(context.resources.configuration)
        // The locale has a language but no country.
        configuration.setLocale(Locale(LocaleManager.currentLanguage()))
        return context.createConfigurationContext(configuration)
    }
}
