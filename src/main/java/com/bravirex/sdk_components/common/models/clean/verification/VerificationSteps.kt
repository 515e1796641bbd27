package com.bravirex.sdk_components.common.models.clean.verification

import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.videokyc.VideoKycFlowData
import id.VerificationStep

/**
 * [documents]: the kinds it accepts, the first asked for; [isSkippable]: the user may skip it;
 * [canOmit]: its hint offers to omit it.
 */
class DocumentVerificationStep(id: String, val documents: List<Document>, val isSkippable: Boolean = false, val canOmit: Boolean = false) : VerificationStep(id)

class SelfieVerificationStep(id: String) : VerificationStep(id)

class VideoLivenessStep(id: String) : VerificationStep(id)

class VoiceLivenessStep(id: String) : VerificationStep(id)

class VideoKycStep(id: String, val flowData: VideoKycFlowData) : VerificationStep(id)

/** [attemptLimit]: codes that may be sent and wrong codes per code; [coolDown]: seconds before a new code. */
class EmailVerificationStep(id: String, val isOptional: Boolean, val attemptLimit: Int, val coolDown: Int) : VerificationStep(id)

class PhoneVerificationStep(id: String, val isOptional: Boolean) : VerificationStep(id)

class IpValidationStep(id: String, val isOptional: Boolean) : VerificationStep(id)

class ConsentVerificationStep(id: String) : VerificationStep(id)

/** [documents]: ids of the documents to sign; [isTouchSignRequired]: a drawn signature follows them. */
class ESignVerificationStep(id: String, val documents: List<String>, val isTouchSignRequired: Boolean = false) : VerificationStep(id)

class LocationIntelligenceStep(id: String, val flowData: LocationIntelligenceFlowData?) : VerificationStep(id)

/** A step shown in a web container at [url]; its title is the translation of its key. */
class WebVerificationStep(id: String, val url: String, private val translationKey: String) : VerificationStep(id) {
    private var translation: String? = null

    fun translationKey(): String = translationKey

    fun translation(): String? = translation

    fun setTranslation(translation: String?) {
        this.translation = translation
    }
}
