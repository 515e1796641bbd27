/*
 * Chooses the screen for a flow step by its position. The step list comes from the
 * PrefetchDataHolder's verification flow, and each typed step maps to its fragment's destination
 * with the step's settings, such as optional flags, attempt limits or flow data. An index past the
 * end leads to the success screen. The factory keeps no position of its own; the caller supplies
 * each index. It also builds the result Intent for the host, carrying the verification and
 * identity ids from the same holder.
 */
package modules

import android.content.Intent
import checks.isBrazilianDocument
import com.bravirex.metamap_sdk.MetamapSdk
import com.bravirex.sdk_components.common.models.clean.verification.ConsentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.feature.document.fragment.DocumentConsentFragment
import com.bravirex.sdk_components.common.models.clean.verification.SelfieVerificationStep
import com.bravirex.sdk_components.feature.document.fragment.SelectCountryFragment
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.feature.selfie.SelfieHintFragment
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.common.models.clean.verification.IpValidationStep
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceStep
import com.bravirex.sdk_components.feature.iprestrictions.fragment.VpnDetectedFragment
import com.bravirex.sdk_components.feature.location.fragment.VerifyLocationFragment
import navigation.Destination
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerificationStep
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionFragment
import com.bravirex.sdk_components.common.models.clean.verification.PhoneVerificationStep
import com.bravirex.sdk_components.feature.phonevalidation.fragment.PhoneInputFragment
import com.bravirex.sdk_components.common.models.clean.verification.VideoKycStep
import com.bravirex.sdk_components.common.models.clean.verification.VideoLivenessStep
import com.bravirex.sdk_components.common.models.clean.verification.VoiceLivenessStep
import com.bravirex.sdk_components.feature.liveness.VideoLivenessHintFragment
import com.bravirex.sdk_components.feature.videokyc.fragment.VideoKYCCameraFragment
import com.bravirex.sdk_components.feature.voice_liveness.VoiceLivenessHintFragment

/** The router: which screen the flow's next step opens. */
class NavigationDestinationFactory(private val prefetchDataHolder: PrefetchDataHolder) {

    /** The screen of the flow's step at [stepIndex]; past the last step, the success screen. */
    fun destination(stepIndex: Int): Destination {
        // getOrNull turns any index outside the list, including a negative one, into null, so this
        // lookup never throws.
        val step = prefetchDataHolder.verificationFlow.steps.getOrNull(stepIndex)
        // For a document step, documentGroup counts the document steps before this one: steps
        // [email, document, selfie, document] at index 3 give 1. The step must list at least one
        // document, since first() is passed. A consent step asks the consent runtime repo whether
        // any held document is Brazilian. A step type without a branch, such as
        // WebVerificationStep, falls to else and throws IllegalStateException.
        return when (step) {
            // allStepsSkipped is true only for index 0, meaning the flow has no steps at all. A
            // three-step flow reaching index 3 gives false.
            null -> VerificationSuccessFragment.createDestination(allStepsSkipped = stepIndex == 0)
            is DocumentVerificationStep -> SelectCountryFragment.createDestination(
                step.documents.first(),
                documentGroup = prefetchDataHolder.verificationFlow.steps.take(stepIndex).count { it is DocumentVerificationStep },
                skippable = step.isSkippable,
                canOmit = step.canOmit
            )
            is ConsentVerificationStep -> DocumentConsentFragment.newDestination(
                isBrazilianCreditCheck = AppComponentHolder.component().repoModule.documentConsentRuntimeRepo.documents.any(::isBrazilianDocument)
            )
            is SelfieVerificationStep -> SelfieHintFragment.createRoute()
            is VideoLivenessStep -> VideoLivenessHintFragment.createNavigationEvent()
            is VoiceLivenessStep -> VoiceLivenessHintFragment.destination()
            is VideoKycStep -> VideoKYCCameraFragment.createScreen(step.flowData)
            is EmailVerificationStep -> EmailSubmissionFragment.newInstance(step.isOptional, step.attemptLimit, step.coolDown)
            is PhoneVerificationStep -> PhoneInputFragment.createPhoneInputScreen(step.isOptional)
            is com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep ->
                com.bravirex.sdk_components.feature.esign.ESignHostFragment.destination()
            is LocationIntelligenceStep -> VerifyLocationFragment.createNavigation(step.flowData)
            is IpValidationStep -> VpnDetectedFragment.newInstance(isCritical = !step.isOptional)
            else -> error("No screen for the step ${step?.id ?: "after the last"}")
        }
    }

    /** What the host gets back when the verification is done. */
    fun result(): Intent = Intent()
        .putExtra(MetamapSdk.ARG_VERIFICATION_ID, prefetchDataHolder.verificationId)
        .putExtra(MetamapSdk.ARG_IDENTITY_ID, prefetchDataHolder.identity.identity)
}
