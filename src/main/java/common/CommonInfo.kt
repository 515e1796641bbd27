package common

import android.app.Application
import java.net.Inet4Address
import java.net.NetworkInterface

class CommonInfo(application: Application) {

    /**
     * The device's first non-loopback IPv4 address, or an empty text when it has none.
     */
    fun ipAddress(): String = runCatching {
        NetworkInterface.getNetworkInterfaces().toList()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            ?.hostAddress
    }.getOrNull() ?: ""

    companion object {
        fun kilobyte(): Long = 1024L
        fun megabyte(): Long = kilobyte() * 1024L
        fun gigabyte(): Long = megabyte() * 1024L
        fun terabyte(): Long = gigabyte() * 1024L
    }
}
