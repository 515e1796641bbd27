/*
 * Decodes the raw verification flow JSON into a VerificationFlowResponse and turns it into the
 * clean VerificationFlow, mapping each step by its id to a typed step. Inside a document step,
 * each document id becomes a document model, preferring the details of a matching custom document.
 * The caller supplies the appearance data, which is attached as given.
 */
package mappers

import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.common.models.clean.appearance_data.AppearanceData
import com.bravirex.sdk_components.common.models.clean.verification.ConsentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.IpValidationStep
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceFlowData
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceStep
import com.bravirex.sdk_components.common.models.clean.verification.PhoneVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.SelfieVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.common.models.clean.verification.VideoKycStep
import com.bravirex.sdk_components.common.models.clean.verification.VideoLivenessStep
import com.bravirex.sdk_components.common.models.clean.verification.VoiceLivenessStep
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.common.models.clean.videokyc.VideoKycFlowData
import com.bravirex.sdk_components.common.models.socket.response.join_room.CustomDocumentResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.StepResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationFlowResponse
import id.VerificationStep
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

internal object VerificationFlowMapper {
    fun map(verificationFlow: JsonObject, jsonBuilder: Json, appearanceData: AppearanceData): VerificationFlow {
        // decodeFromJsonElement throws a SerializationException when the object does not fit the
        // response shape, so a malformed flow fails here rather than producing a partial flow.
        val response = jsonBuilder.decodeFromJsonElement(VerificationFlowResponse.serializer(), verificationFlow)
        // Steps keep the response's order and count, one typed step per entry. The flow's name
        // becomes the business name, and ipValidation stays null when the response has none.
        return VerificationFlow(
            steps = response.steps.map(::mapStep),
            appearanceData = appearanceData,
            config = VerificationFlow.Config(businessName = response.name),
            logoUrl = response.logoUrl,
            poweredByConfig = response.poweredBy,
            supportedCountries = response.supportedCountries,
            ipValidation = response.ipValidation?.let { VerificationFlow.IpValidation(it.allowedRegions) },
            cameraOnly = response.cameraOnly,
        )
    }

    /** A step the SDK has no screen of runs in a web container; MerlinManager gives it its address. */
    private fun mapStep(step: StepResponse): VerificationStep = when (step.id) {
        // Both the document id and the custom document id give a DocumentVerificationStep that
        // keeps the step's own id. Each listed document id is resolved through documentOf against
        // this step's custom documents only.
        VerificationType.DOCUMENT.value, VerificationType.CUSTOM_DOCUMENT.value -> DocumentVerificationStep(step.id, step.documents.map { documentOf(it, step.customDocuments) }, step.optional, step.canOmit)
        VerificationType.SELFIE.value -> SelfieVerificationStep(step.id)
        VerificationType.VIDEO_LIVENESS.value -> VideoLivenessStep(step.id)
        VerificationType.VOICE_LIVENESS.value -> VoiceLivenessStep(step.id)
        // The consent text is wrapped in VideoKycFlowData, which NavigationDestinationFactory
        // hands to the video KYC camera screen.
        VerificationType.VIDEO_KYC.value -> VideoKycStep(step.id, VideoKycFlowData(step.consentText))
        // The attempt limit and cool-down are kept because the email screen receives them as
        // arguments.
        VerificationType.EMAIL.value -> EmailVerificationStep(step.id, step.optional, step.attemptLimit, step.coolDown)
        VerificationType.PHONE.value -> PhoneVerificationStep(step.id, step.optional)
        // Unlike the document step, e-sign keeps step.documents as they are, without going through
        // documentOf.
        VerificationType.E_SIGN.value -> ESignVerificationStep(step.id, step.documents, step.touchSign)
        VerificationType.ADDITIONAL_CONSENT.value -> ConsentVerificationStep(step.id)
        // Location settings are optional: a step without them gets null flow data, not defaults.
        VerificationType.LOCATION.value -> LocationIntelligenceStep(step.id, step.location?.let {
            LocationIntelligenceFlowData(it.requiredAccuracy, it.fetchTimeout, it.timeoutSeconds, it.retryCount, it.isMandatory)
        })
        // Matched against the private constant below rather than a VerificationType value.
        IP_VALIDATION -> IpValidationStep(step.id, step.optional)
        else -> WebVerificationStep(step.id, url = "", translationKey = step.id)
    }

    /**
     * The four built-in ids get their own types. Any other id takes its name, pdfOnly flag, sample
     * images and back side from the first custom document with that id. With no match, it becomes
     * a bare CustomDoc holding the id and an empty description. For example, "bank-statement" with
     * no matching entry becomes CustomDoc("bank-statement", description = "").
     */
    private fun documentOf(type: String, customDocuments: List<CustomDocumentResponse>): Document = when (type) {
        "passport" -> Passport()
        "national-id" -> NationalId()
        "driving-license" -> DrivingLicense()
        "proof-of-residency" -> ProofOfResidency()
        else -> customDocuments.firstOrNull { it.id == type }?.run { CustomDoc(id, name, pdfOnly, sampleImages, backSide) }
            ?: CustomDoc(type, description = "")
    }

    /**
     * Compared with step.id in mapStep; a step with this id becomes an IpValidationStep.
     */
    private const val IP_VALIDATION = "ip-validation"
}
