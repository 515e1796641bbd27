/*
 * Step states the data mapper writes through their own toJson.
 */
package analytics

import kotlinx.serialization.json.JsonElement

abstract class UploadState {
    abstract fun toJson(): JsonElement
}
