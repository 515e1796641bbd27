package com.bravirex.sdk_components.common.models.clean.web_container

/** The flow step [id] runs in a web container at [path] of the web verification host; its title comes from [translationKey]. */
public data class WebContainerConfig(val id: String, val path: String, val translationKey: String)
