package com.bravirex.sdk_components.feature.email.email_validation

import kotlinx.coroutines.delay

/** Counts [seconds] down, giving [tick] the seconds left once a second, then calls [complete]. */
internal suspend fun startResendTimer(seconds: Int, tick: (time: Int) -> Unit, complete: () -> Unit) {
    for (left in seconds downTo 1) {
        tick(left)
        delay(1000)
    }
    complete()
}
