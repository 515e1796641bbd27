package com.bravirex.sdk_components.common.models.socket.response.reusage

import kotlinx.serialization.Serializable

/** `verification.reusage.profile`: whether an earlier verification's profile may be reused, and for which steps. */
@Serializable
internal data class ReusageDataResponse(val isAllowed: Boolean = false, val steps: List<String> = emptyList())
