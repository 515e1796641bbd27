/*
 * Sends a click event to every tracker registered with Analytics.
 */
package cc

import analytics.Analytics
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent

fun ClickEvent.trackSelection() = Analytics.track(this)
