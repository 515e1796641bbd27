package com.bravirex.sdk_components.common.models.clean.web_container

/** The flow step [id] runs in a web container at [url]; its title comes from [translationKey]. */
public data class WebContainerConfig(val id: String, val url: String, val translationKey: String)
