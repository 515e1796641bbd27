package com.bravirex.sdk_components.featue_common.analytics

/** What kind of click made a [ClickEvent]; [value] is what was picked, where something was. */
open class ClickEventSource(val value: String? = null)
