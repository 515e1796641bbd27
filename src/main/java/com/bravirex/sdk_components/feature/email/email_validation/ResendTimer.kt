package com.bravirex.sdk_components.feature.email.email_validation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Counts [seconds] down, giving [tick] the seconds left once a second, then calls [complete]. It
 * waits on the main thread's clock: under launchWhenResumed a delay would otherwise run on a
 * background timer.
 */
internal suspend fun startResendTimer(seconds: Int, tick: (time: Int) -> Unit, complete: () -> Unit) =
    withContext(Dispatchers.Main) {
        for (left in seconds downTo 1) {
            tick(left)
            delay(1000)
        }
        complete()
    }
