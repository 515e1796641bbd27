/*
 * Reports the storage behind the app's external files directory as readable text. A StatFs is
 * created lazily for that directory. Its block counts are multiplied by the block size to get
 * total, free and used bytes, and each figure is then scaled to the largest unit it reaches. Each
 * public getter wraps the whole read and format in runCatching, so any exception returns null
 * instead of being thrown.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.Application
import android.os.StatFs
import java.text.DecimalFormat
import common.CommonInfo

class DiscInfo(
    private val application: Application
) {
    private val statFs by lazy {
        StatFs(application.getExternalFilesDir(null)?.absolutePath)
    }

    private val totalBytes: Long
        get() = statFs.blockCountLong * statFs.blockSizeLong

    private val availableBytes: Long
        get() = statFs.availableBlocksLong * statFs.blockSizeLong

    /**
     * Computed from the two getters above, so it is always total minus free for the same StatFs.
     */
    private val usedBytes: Long
        get() = totalBytes - availableBytes

    private fun formatDecimal(bytes: Double): String {
        val formatter = DecimalFormat("#.##")
        return formatter.format(bytes)
    }

    private fun formatBytes(bytes: Long): String {
        val kilobyte: Long = CommonInfo.kilobyte()
        val megabyte: Long = CommonInfo.megabyte()
        val gigabyte: Long = CommonInfo.gigabyte()
        val terabyte: Long = CommonInfo.terabyte()
        // Picks the unit by range and divides by it. DecimalFormat "#.##" keeps at most two
        // decimals and drops trailing zeros, so one and a half megabytes' worth of bytes prints as
        // "1.5 Mb". Anything at or above a terabyte falls through to Tb.
        return when {
            bytes < kilobyte -> formatDecimal(bytes.toDouble()) + " byte"
            bytes in kilobyte..(megabyte - 1) -> formatDecimal(bytes.toDouble() / kilobyte) + " Kb"
            bytes in megabyte..(gigabyte - 1) -> formatDecimal(bytes.toDouble() / megabyte) + " Mb"
            bytes in gigabyte..(terabyte - 1) -> formatDecimal(bytes.toDouble() / gigabyte) + " Gb"
            else -> formatDecimal(bytes.toDouble() / terabyte) + " Tb"
        }
    }

    fun getAvailableSpaceText(): String? {
        return runCatching { formatBytes(availableBytes) }.getOrNull()
    }

    fun getTotalSpaceText(): String? {
        return runCatching { formatBytes(totalBytes) }.getOrNull()
    }

    fun getUsedSpaceText(): String? {
        return runCatching { formatBytes(usedBytes) }.getOrNull()
    }
}
