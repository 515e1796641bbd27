/*
 * Maps each kind of verification step to the icon and title string shown for it on the start
 * screen, binds such a description into a row view, and decides whether a step is left out of the
 * list. StepDescription.from picks the resources by the step's runtime type.
 * StepDescriptionViewHolder.bind reads them back, resolving the title against the row's context,
 * and then lets the appearance manager restyle the row. StepExclusions works on exact classes and
 * does not depend on that mapping.
 */
package ue

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.managers.appearance.AppearanceManager
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.IpValidationStep
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceStep
import com.bravirex.sdk_components.common.models.clean.verification.PhoneVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.SelfieVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.VideoKycStep
import com.bravirex.sdk_components.common.models.clean.verification.VideoLivenessStep
import com.bravirex.sdk_components.common.models.clean.verification.VoiceLivenessStep
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import id.VerificationStep

/** A row of the start screen: the icon and title of one step of the flow. */
class StepDescription private constructor(
    private val step: VerificationStep,
    @DrawableRes val icon: Int,
    @StringRes private val title: Int,
) {
    fun step(): VerificationStep = step

    /** A web step is titled by its translation, else by its id. */
    fun title(view: View): String =
        (step as? WebVerificationStep)?.let { it.translation() ?: it.id } ?: view.context.getString(title)

    companion object {
        // The first matching branch wins, so a step whose class extends more than one listed type
        // takes the earlier entry. Every unlisted type, WebVerificationStep included, gets the
        // earth icon and a title id of 0. A web step's title() never reads that id.
        fun from(step: VerificationStep): StepDescription = when (step) {
            is DocumentVerificationStep -> StepDescription(step, R.drawable.metamap_ic_document_icon, R.string.metamap_label_document_step)
            is SelfieVerificationStep -> StepDescription(step, R.drawable.metamap_ic_biometric_selfie, R.string.metamap_label_biometric_step)
            is VideoLivenessStep -> StepDescription(step, R.drawable.metamap_ic_biometric_video, R.string.metamap_label_selfie_video_step)
            is VoiceLivenessStep -> StepDescription(step, R.drawable.metamap_ic_biometric_selfie_voice, R.string.metamap_label_voiceliveness_title)
            is VideoKycStep -> StepDescription(step, R.drawable.metamap_ic_action_video_kyc_verification_step, R.string.metamap_label_video_step_another)
            is EmailVerificationStep -> StepDescription(step, R.drawable.metamap_ic_email_verification_step, R.string.metamap_label_email_validation_action)
            is PhoneVerificationStep -> StepDescription(step, R.drawable.metamap_ic_phone, R.string.metamap_phone_verification_label)
            is ESignVerificationStep -> StepDescription(step, R.drawable.metamap_ic_esign, R.string.metamap_label_signature_title)
            is LocationIntelligenceStep -> StepDescription(step, R.drawable.metamap_ic_location_verification_step, R.string.metamap_label_location_validation_action)
            is IpValidationStep -> StepDescription(step, R.drawable.metamap_ic_earth, R.string.metamap_label_ip_title)
            else -> StepDescription(step, R.drawable.metamap_ic_earth, 0)
        }
    }
}

/**
 * Holds one start-screen row. Its layout must contain ivStepIcon and tvStepTitle, because bind
 * asserts both lookups non-null with !!.
 */
class StepDescriptionViewHolder(
    itemView: View,
    private val appearanceManager: AppearanceManager,
) : RecyclerView.ViewHolder(itemView) {

    fun bind(description: StepDescription) {
        itemView.findViewById<ImageView>(R.id.ivStepIcon)!!.setImageResource(description.icon)
        itemView.findViewById<TextView>(R.id.tvStepTitle)!!.text = description.title(itemView)
        // Styling runs on every bind, after the icon and the title text are set, so the appearance
        // pass covers the freshly bound content.
        appearanceManager.applyAppearanceRecursive(itemView)
    }
}

/**
 * Matching is by exact runtime class: a subclass of an excluded class is still listed, and an
 * empty list excludes nothing.
 */
object StepExclusions {
    /** A step of a class on [excluded] is not listed. */
    fun isExcluded(step: VerificationStep, excluded: List<Class<out VerificationStep>>): Boolean =
        excluded.any { it == step.javaClass }
}
