/*
 * Tells whether the active network is cellular or Wi-Fi. Both checks go through one helper that
 * uses a ConnectivityManager fetched on first use.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.Application
import android.net.ConnectivityManager
import android.os.Build
import androidx.core.content.getSystemService

class NetworkInfo(application: Application) {
    private val connectivityManager: ConnectivityManager? by lazy {
        application.getSystemService<ConnectivityManager>()
    }

    private fun hasNetworkTransport(type: Int): Boolean {
        val manager = connectivityManager ?: return false
        // Below API 23 the type of the legacy active NetworkInfo is compared. Newer versions ask
        // the active network's capabilities instead. A missing manager or no active network gives
        // false.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            manager.activeNetworkInfo?.type == type
        } else {
            manager.getNetworkCapabilities(manager.activeNetwork)?.hasTransport(type) ?: false
        }
    }

    fun hasCellularNetwork(): Boolean {
        return hasNetworkTransport(ConnectivityManager.TYPE_MOBILE)
    }

    fun hasWifiNetwork(): Boolean {
        return hasNetworkTransport(ConnectivityManager.TYPE_WIFI)
    }
}
