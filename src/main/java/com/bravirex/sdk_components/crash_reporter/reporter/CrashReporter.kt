/*
 * Contract for reporting a crash and for installing or removing uncaught-exception handling.
 */
package com.bravirex.sdk_components.crash_reporter.reporter

interface CrashReporter {
    fun report(thread: Thread, throwable: Throwable)

    fun registerUncaughtExceptionHandler()

    fun unregisterUncaughtExceptionHandler()
}
