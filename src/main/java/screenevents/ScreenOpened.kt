package screenevents

import analytics.AnalyticsEvent
import com.bravirex.sdk_components.analytics.events.navigation.NavigationState
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The screen [screenName] was shown, for the first time or again after a restore. */
class ScreenOpened(screenName: String, state: NavigationState) : AnalyticsEvent<JsonObject>(
    buildJsonObject { put("state", state.name.lowercase()) },
    screenName
)
