package ec

import analytics.AnalyticsEvent
import kc.DeviceInfo
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A page of a [docType] document is being uploaded from the device; [step] names its side. */
class DocumentUploadEvent(deviceInfo: DeviceInfo, docType: String, step: String) : AnalyticsEvent<JsonObject>(
    buildJsonObject {
        put("model", deviceInfo.model)
        put("osVersion", deviceInfo.osVersion)
        put("step", step)
    },
    docType
)
