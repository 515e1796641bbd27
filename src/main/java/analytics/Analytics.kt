package analytics

import java.util.concurrent.CopyOnWriteArrayList

/** Hands each event to every registered tracker. */
object Analytics {
    private val trackers = CopyOnWriteArrayList<AnalyticsTracker>()

    /** Keeps one tracker of each class: one registered again, e.g. after a restart, replaces the old. */
    fun register(tracker: AnalyticsTracker) {
        trackers.removeAll { it.javaClass == tracker.javaClass }
        trackers.add(tracker)
    }

    fun <T> track(event: AnalyticsEvent<T>) {
        trackers.forEach { it.track(event) }
    }
}

fun <T> trackEvent(event: AnalyticsEvent<T>) = Analytics.track(event)
