/*
 * Each registered tracker gets every event passed to Analytics.track.
 */
package analytics

interface AnalyticsTracker {
    fun <T> track(event: AnalyticsEvent<T>)
}
