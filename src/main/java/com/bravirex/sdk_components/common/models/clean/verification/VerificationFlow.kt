package com.bravirex.sdk_components.common.models.clean.verification

import com.bravirex.sdk_components.common.models.clean.appearance_data.AppearanceData
import id.VerificationStep

/**
 * The flow that joining the room gives. [supportedCountries] and [IpValidation.allowedRegions]
 * hold ISO country codes; [isCameraOnly] forbids picking documents from the gallery.
 */
data class VerificationFlow(
    val steps: List<VerificationStep>,
    val appearanceData: AppearanceData,
    val config: Config,
    val logoUrl: String? = null,
    val poweredByConfig: String? = null,
    val supportedCountries: List<String> = emptyList(),
    val ipValidation: IpValidation? = null,
    private val cameraOnly: Boolean = false,
) {
    fun isCameraOnly(): Boolean = cameraOnly

    data class Config(val businessName: String)

    data class IpValidation(val allowedRegions: List<String>)
}
