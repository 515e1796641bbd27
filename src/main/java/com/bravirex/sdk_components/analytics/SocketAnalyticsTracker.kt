/*
 * Forwards each analytics event, mapped by the injected mapper, to the socket manager under the
 * trackActivity name.
 */
package com.bravirex.sdk_components.analytics

import analytics.AnalyticsDataMapper
import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder

class SocketAnalyticsTracker(
    private val analyticsDataMapper: AnalyticsDataMapper
) : AnalyticsTracker {

    /**
     * Fetched from the app component holder on the first track call, not at construction.
     */
    private val socketManager: SocketManager by lazy {
        AppComponentHolder.appComponent().socketManager()
    }

    override fun <T> track(event: AnalyticsEvent<T>) {
        socketManager.trackEvent("trackActivity", analyticsDataMapper.map(event))
    }

}
