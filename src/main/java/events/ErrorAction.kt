package events

import analytics.UploadState
import kotlinx.serialization.json.JsonPrimitive

/** A step ended with an error screen. */
class ErrorAction : UploadState() {
    override fun toJson() = JsonPrimitive("error")
}
