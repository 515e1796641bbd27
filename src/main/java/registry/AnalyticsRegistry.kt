/*
 * Registers one socket tracker whose mapper carries the stored device id and the holder's screen
 * name.
 */
package registry

import analytics.Analytics
import analytics.AnalyticsDataMapper
import com.bravirex.sdk_components.analytics.SocketAnalyticsTracker
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import preferences.SharedPreferenceManager

/** Registers the trackers that carry analytics events out of the SDK. */
class AnalyticsRegistry(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val prefetchDataHolder: PrefetchDataHolder
) {
    fun start() {
        // The screen name is read through a lambda, so each event gets the holder's value at that
        // moment.
        val mapper = AnalyticsDataMapper(sharedPreferenceManager.deviceId()) { prefetchDataHolder.screenName }
        Analytics.register(SocketAnalyticsTracker(mapper))
    }
}
