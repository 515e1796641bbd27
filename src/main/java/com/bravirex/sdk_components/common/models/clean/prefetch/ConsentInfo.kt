package com.bravirex.sdk_components.common.models.clean.prefetch

import kotlinx.serialization.Serializable

/** The consents the flow asks for once the documents that need them are uploaded. */
@Serializable
data class ConsentInfo(val consents: List<ConsentData>? = null)

@Serializable
data class VerificationConfig(val verificationPatterns: VerificationPatterns = VerificationPatterns())

/** Which document consents the flow has switched on. */
@Serializable
data class VerificationPatterns(
    val documentConsentEnabled: Boolean = false,
    val extraDocumentConsentEnabled: Boolean = false,
)
