/*
 * Reads audio, power, display and memory values from lazily fetched system services and settings.
 * The three managers may be null, and each reading then falls back to a default value or null
 * instead of failing.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.ActivityManager
import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.media.AudioManager
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.util.DisplayMetrics
import androidx.core.content.getSystemService
import java.util.Locale
import java.util.concurrent.TimeUnit
import common.CommonInfo

class SystemInfo(
    private val application: Application
) {
    private val powerManager by lazy {
        application.getSystemService<PowerManager>()
    }

    private val activityManager by lazy {
        application.getSystemService<ActivityManager>()
    }

    private val audioManager by lazy {
        application.getSystemService<AudioManager>()
    }

    fun getVolumeLevel(): Float {
        val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.toFloat()
        val curVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Gives the music-stream volume as a fraction of its maximum: 5 of 15 gives about 0.33. A
        // missing audio manager gives 0.
        return maxVolume?.let { curVolume?.div(it) } ?: 0f
    }

    fun isPowerSaveEnabled(): Boolean {
        return powerManager?.isPowerSaveMode == true
    }

    // Wall-clock time of the last boot, in seconds since the epoch
    fun getBootTimeSeconds(): Int {
        // Subtracting the time since boot from the current clock gives the boot moment, so the
        // result moves whenever the wall clock is changed.
        return TimeUnit.MILLISECONDS.toSeconds(
            System.currentTimeMillis() - SystemClock.elapsedRealtime()
        ).toInt()
    }

    fun getOrientationName(): String {
        return when (application.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "ORIENTATION_LANDSCAPE"
            Configuration.ORIENTATION_PORTRAIT -> "ORIENTATION_PORTRAIT"
            else -> "UNKNOWN"
        }
    }

    fun getScreenBrightness(): Float? {
        return runCatching {
            // Divides the raw brightness setting by 255, so 128 gives about 0.50. If the setting
            // cannot be read, the result is null.
            Settings.System.getInt(
                application.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS
            ) / 255f
        }.getOrNull()
    }

    private fun getDisplayMetrics(): DisplayMetrics {
        // Uses system-wide metrics, not the application's own resources.
        return Resources.getSystem().displayMetrics
    }

    fun getScreenHeight(): Int {
        return getDisplayMetrics().heightPixels
    }

    fun getScreenWidth(): Int {
        return getDisplayMetrics().widthPixels
    }

    fun getMemoryText():String{
        val memoryInfo = ActivityManager.MemoryInfo()
        // If the activity manager is missing, memoryInfo keeps its default totalMem of zero and
        // the text reads "0.00 GB".
        activityManager?.getMemoryInfo(memoryInfo)
        return String.format(Locale.US, "%.2f GB",memoryInfo.totalMem.toDouble()  / CommonInfo.gigabyte())
    }

}
