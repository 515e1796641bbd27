/*
 * Builds an analytics event payload from a click's source, label and optional value.
 */
package com.bravirex.sdk_components.featue_common.analytics

import analytics.AnalyticsEvent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A click on [label] in the screen [screenName]. */
class ClickEvent(source: ClickEventSource, screenName: String, label: String) : AnalyticsEvent<JsonObject>(
    buildJsonObject {
        put("source", source.javaClass.simpleName)
        put("element", label)
        /**
         * When the source has no value, the value key is left out instead of being set to null.
         */
        source.value?.let { put("value", it) }
    },
    screenName
)
