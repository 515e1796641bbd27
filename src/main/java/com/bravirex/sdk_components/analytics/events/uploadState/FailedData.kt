/*
 * Serializable upload-failure payload; errorMessage may be null but has no default, so callers
 * must pass it.
 */
package com.bravirex.sdk_components.analytics.events.uploadState

import kotlinx.serialization.Serializable

@Serializable
internal class FailedData(
    private val name: String,
    private val errorCode: String,
    private val retryCount: Int,
    private val errorMessage: String?,
)
