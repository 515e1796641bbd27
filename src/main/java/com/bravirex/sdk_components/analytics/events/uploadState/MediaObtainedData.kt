/*
 * Serializable payload that records an obtained media item's name and the source it came from.
 */
package com.bravirex.sdk_components.analytics.events.uploadState

import kotlinx.serialization.Serializable

@Serializable
internal class MediaObtainedData(private val name: String, private val source: String)
