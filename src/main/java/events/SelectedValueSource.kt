package events

import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource

/** A click that picked [value] from a list. */
class SelectedValueSource(value: String) : ClickEventSource(value)
