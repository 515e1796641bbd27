package com.bravirex.sdk_components.crash_reporter.reporter

import android.app.Application
import android.util.Log
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder

/**
 * Writes each report, with the verification it happened in, to the log. While registered, it
 * also reports uncaught exceptions before handing them on to the handler that was there before.
 */
class SentryCrashReporter(
    private val application: Application,
    private val prefetchDataHolder: PrefetchDataHolder
) : CrashReporter {

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    private val handler = Thread.UncaughtExceptionHandler { thread, throwable ->
        report(thread, throwable)
        previousHandler?.uncaughtException(thread, throwable)
    }

    override fun report(thread: Thread, throwable: Throwable) {
        val verificationId = prefetchDataHolder.takeIf { it.isValid() }?.verificationId
        Log.e(TAG, "${application.packageName}: verification $verificationId, thread ${thread.name}", throwable)
    }

    override fun registerUncaughtExceptionHandler() {
        if (Thread.getDefaultUncaughtExceptionHandler() === handler) return
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    override fun unregisterUncaughtExceptionHandler() {
        if (Thread.getDefaultUncaughtExceptionHandler() === handler) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        }
    }

    private companion object {
        const val TAG = "MetamapCrash"
    }
}
