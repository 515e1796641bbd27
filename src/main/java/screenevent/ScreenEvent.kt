package screenevent

import analytics.AnalyticsEvent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A screen of the e-sign step, by its analytics name. */
open class SignStepScreen(val name: String)

class SignScreen : SignStepScreen("esignSign")

/** [screen] showed, in an e-sign step of [documentCount] documents. */
class ScreenEvent(screen: SignStepScreen, documentCount: Int) : AnalyticsEvent<JsonObject>(
    buildJsonObject { put("documentCount", documentCount) },
    screen.name
)
