package com.bravirex.sdk_components.featue_common.analytics

import analytics.Analytics
import analytics.AnalyticsEvent

object Analytics2 {
    fun <T> track(event: AnalyticsEvent<T>) = Analytics.track(event)
}
