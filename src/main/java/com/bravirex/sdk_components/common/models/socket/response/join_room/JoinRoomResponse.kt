/*
 * Typed parts of the join-room answer. The flow and the inputs stay raw JSON, while the SDK
 * config, products, web container entries, consent and verification config decode directly. Every
 * field except the flow may be missing.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import com.bravirex.sdk_components.common.models.clean.prefetch.ConsentInfo
import com.bravirex.sdk_components.common.models.clean.prefetch.VerificationConfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** The `data` of `joinRoom.completed`; the flow and the inputs stay JSON for their mappers to read. */
@Serializable
internal data class JoinRoomResponse(
    val verificationFlow: JsonObject,
    val inputs: List<JsonObject>? = null,
    val sdkConfig: SdkConfigResponse? = null,
    val prsProducts: List<PrsProductResponse>? = null,
    val webContainerConfig: List<WebContainerConfigResponse>? = null,
    val consentInfo: ConsentInfo? = null,
    val verificationConfig: VerificationConfig? = null,
)

@Serializable
internal data class SdkConfigResponse(val privacyPolicyUrl: String? = null)

@Serializable
internal data class PrsProductResponse(val id: String)

/**
 * Has the same fields as WebContainerConfig. All three are required, so an entry that lacks one
 * fails to decode.
 */
@Serializable
internal data class WebContainerConfigResponse(val id: String, val path: String, val translationKey: String)
