/*
 * Reads SIM country, network operator name and phone type from a TelephonyManager that is looked
 * up from the application on first call.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager

class CarrierInfo(
    private val application: Application
) {
    private val telephonyManager by lazy {
        application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    fun getSimCountryIso(): String? {
        // The telephony service's empty strings become null, so callers get a single "unknown"
        // value.
        return telephonyManager.simCountryIso.takeIf { it.isNotEmpty() }
    }

    fun getNetworkOperatorName(): String? {
        return telephonyManager.networkOperatorName.takeIf { it.isNotEmpty() }
    }

    fun isSipPhone(): Boolean {
        return telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_SIP
    }
}
