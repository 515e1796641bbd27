package analytics

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer
import org.json.JSONObject
import org.json.JSONTokener

/**
 * The socket payload of an event: its kind, the type of its data, its name and the data as JSON,
 * with the device and the screen shown when it happened.
 */
class AnalyticsDataMapper(private val deviceId: String, private val currentScreen: () -> String?) {

    fun <T> map(event: AnalyticsEvent<T>): JSONObject {
        val data = event.data
        return JSONObject()
            .put("event", event.javaClass.simpleName)
            .put("type", if (data is JsonElement) null else data?.javaClass?.simpleName)
            .put("name", event.name)
            .put("deviceId", deviceId)
            .put("screen", currentScreen())
            .put("data", JSONTokener(toJson(data).toString()).nextValue())
    }

    private fun toJson(data: Any?): JsonElement = when (data) {
        null -> JsonNull
        is JsonElement -> data
        is UploadState -> data.toJson()
        else -> runCatching { Json.encodeToJsonElement(serializer(data.javaClass), data) }
            .getOrDefault(JsonPrimitive(data.toString()))
    }
}
