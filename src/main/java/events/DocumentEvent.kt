package events

import analytics.AnalyticsEvent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import tracking.DocumentSourceEvent

/** Which document and page: its kind, the country it is from (ISO code) and the side, 1 the front. */
class DocumentInfo(val type: String, val country: String?, val page: Int)

/** [event] happened on a document screen, for the document group or the document page given. */
class DocumentEvent(event: Any, documentGroup: Int? = null, documentInfo: DocumentInfo? = null) : AnalyticsEvent<JsonObject>(
    buildJsonObject {
        put("event", event.javaClass.simpleName)
        (event as? DocumentSourceEvent)?.let { put("source", it.source) }
        documentGroup?.let { put("group", it) }
        documentInfo?.let {
            put("documentType", it.type)
            put("country", it.country)
            put("page", it.page)
        }
    },
    "document"
)
