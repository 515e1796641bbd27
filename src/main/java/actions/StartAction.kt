/*
 * Step-start state whose analytics JSON is the plain string "start".
 */
package actions

import analytics.UploadState
import kotlinx.serialization.json.JsonPrimitive

/** A step started. */
class StartAction : UploadState() {
    override fun toJson() = JsonPrimitive("start")
}
