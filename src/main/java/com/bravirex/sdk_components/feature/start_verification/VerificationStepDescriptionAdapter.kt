/*
 * Shows one description card per verification step as a preview of a flow. The card layout depends
 * on how many cards there are. The list is built lazily on first use. A step is skipped if a card
 * of its class already exists (web steps are exempt), if StepExclusions excludes it for the given
 * classes, or if it is hidden.
 */
package com.bravirex.sdk_components.feature.start_verification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.managers.appearance.AppearanceManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import id.VerificationStep
import ue.StepDescription
import ue.StepDescriptionViewHolder
import ue.StepExclusions

class VerificationStepDescriptionAdapter(
    verificationFlow: VerificationFlow,
    private val appearanceManager: AppearanceManager,
    private val excludingFlowList: List<Class<out VerificationStep>>
) : RecyclerView.Adapter<StepDescriptionViewHolder>() {

    private val steps by lazy {
        val descriptions = ArrayList<StepDescription>()
        for (step in verificationFlow.steps) {
            // Only one description per step type, web steps excepted
            val isDuplicated = !descriptions.none { description ->
                description.step()::class == step::class && step::class != WebVerificationStep::class
            }
            val isExcluded = StepExclusions.isExcluded(step, excludingFlowList)
            if (!isDuplicated && !isExcluded && !step.isHidden()) {
                descriptions.add(StepDescription.from(step))
            }
        }
        descriptions
    }

    override fun onBindViewHolder(holder: StepDescriptionViewHolder, position: Int) {
        holder.bind(steps[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepDescriptionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // itemCount is the size of the whole list, so every card shares one layout: 1 card gives
        // big, 2 or 3 give mid, and 4 or more give small.
        val layout = when (itemCount) {
            1 -> R.layout.metamap_item_verification_preview_big
            2, 3 -> R.layout.metamap_item_verification_preview_mid
            else -> R.layout.metamap_item_verification_preview_small
        }
        val itemView = layoutInflater.inflate(layout, parent, false)
        return StepDescriptionViewHolder(itemView, appearanceManager)
    }

    override fun getItemCount(): Int = steps.size
}
