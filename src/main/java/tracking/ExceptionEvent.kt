/*
 * Reports an exception to analytics as JSON that holds the type's class name and the message.
 */
package tracking

import analytics.AnalyticsEvent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class ExceptionEvent(type: ExceptionEventType, message: String) : AnalyticsEvent<JsonObject>(
    buildJsonObject {
        put("source", type.javaClass.simpleName)
        put("message", message)
    }
)
