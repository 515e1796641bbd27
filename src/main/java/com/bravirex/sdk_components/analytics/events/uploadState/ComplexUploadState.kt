/*
 * Base for upload states whose JSON comes from a typed payload: subclasses provide payload() and
 * its serializer, and toJson() combines them.
 */
package com.bravirex.sdk_components.analytics.events.uploadState

import analytics.UploadState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

internal abstract class ComplexUploadState<out T : Any>(private val serializer: KSerializer<T>) :
    UploadState() {
    /**
     * Default-valued and null fields are still written, so the set of keys stays fixed.
     */
    private val json = Json {
        encodeDefaults = true
        explicitNulls = true
    }

    abstract fun payload(): T

    override fun toJson(): JsonElement = json.encodeToJsonElement(serializer, payload())
}
