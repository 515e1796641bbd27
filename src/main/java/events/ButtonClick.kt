/*
 * A click event source that passes no value of its own.
 */
package events

import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource

class ButtonClick : ClickEventSource()
