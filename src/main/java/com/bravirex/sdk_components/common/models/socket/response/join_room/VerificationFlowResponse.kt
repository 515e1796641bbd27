/*
 * Decoded shape of the join-room flow. Name and steps are required, and every other field falls
 * back to an empty, false or null default when its key is absent. StepResponse keeps the fields of
 * every step kind in one class, each with a default, so a single shape decodes all steps.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

/** The flow of `joinRoom.completed`; each step names its kind by its id. */
@Serializable
internal data class VerificationFlowResponse(
    val name: String,
    val steps: List<StepResponse>,
    val logoUrl: String? = null,
    val poweredBy: String? = null,
    val supportedCountries: List<String> = emptyList(),
    val ipValidation: IpValidationResponse? = null,
    val cameraOnly: Boolean = false,
)

/**
 * When keys are absent, attemptLimit becomes 3, coolDown becomes 30 and location is null.
 */
@Serializable
internal data class StepResponse(
    val id: String,
    val documents: List<String> = emptyList(),
    val optional: Boolean = false,
    val canOmit: Boolean = false,
    val consentText: String = "",
    val location: LocationResponse? = null,
    val touchSign: Boolean = false,
    val attemptLimit: Int = 3,
    val coolDown: Int = 30,
    val customDocuments: List<CustomDocumentResponse> = emptyList(),
)

/** A document that the flow defines itself, named in a step's documents by its [id]. */
@Serializable
internal data class CustomDocumentResponse(
    val id: String,
    val name: String = "",
    val pdfOnly: Boolean = false,
    val sampleImages: List<String> = emptyList(),
    val backSide: Boolean = false,
)

@Serializable
internal data class IpValidationResponse(val allowedRegions: List<String> = emptyList())

/**
 * Unlike the rest of this file, every field here is required. It mirrors
 * LocationIntelligenceFlowData field for field.
 */
@Serializable
internal data class LocationResponse(
    val requiredAccuracy: Float,
    val fetchTimeout: Long,
    val timeoutSeconds: Float,
    val retryCount: Int,
    val isMandatory: Boolean,
)
