/*
 * Combines the default locale's language with the country reported by the mobile network to answer
 * currency and measurement-system questions. It also reads the default time zone. The currency and
 * metric lookups build a locale from those two parts, so they rely on getNetworkCountryIso
 * returning a usable code.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.Application
import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.getSystemService
import java.util.Currency
import java.util.Locale
import java.util.TimeZone

class LocaleInfo(
    private val application: Application
) {
    private val telephonyManager by lazy {
        application.getSystemService<TelephonyManager>()
    }

    fun getNetworkCountryIso(): String? {
        return telephonyManager?.networkCountryIso
    }

    fun getCurrencyCode(): String? {
        return runCatching {
            // A missing telephony service or country returns null from the whole method. If
            // Currency.getInstance rejects the country, runCatching also turns that into null.
            val country = getNetworkCountryIso() ?: return null
            val currency = Currency.getInstance(Locale(getLanguage(), country))
            currency.currencyCode
        }.getOrNull()
    }

    fun getCurrencySymbol(): String? {
        return runCatching {
            val country = getNetworkCountryIso() ?: return null
            val currency = Currency.getInstance(Locale(getLanguage(), country))
            currency.symbol
        }.getOrNull()
    }

    fun getLanguage(): String {
        return Locale.getDefault().language
    }

    fun getTimeZoneId(): String {
        return TimeZone.getDefault().id
    }

    fun getTimeZoneName(): String {
        return TimeZone.getDefault().displayName
    }

    fun isMetricSystem(): Boolean? {
        // getMeasurementSystem is used only on API 28 and above. Older devices get null, which
        // means unknown rather than non-metric.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocaleData.getMeasurementSystem(ULocale(getLanguage(), getNetworkCountryIso())) ==
                    LocaleData.MeasurementSystem.SI
        } else {
            null
        }
    }
}
