/*
 * Shows the voice liveness instructions before capture: the description comes from the runtime
 * prompt text, and the capture button logs a click and opens the voice liveness camera screen. The
 * companion destination lets other screens open this hint with empty arguments.
 */
package com.bravirex.sdk_components.feature.voice_liveness

import android.os.Bundle
import android.view.View
import analytics.Analytics
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVoiceLivenessHintBinding
import navigation.Destination
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import repo.BiometricRuntimeRepo

class VoiceLivenessHintFragment : BaseVerificationFragment(LayoutIds.metamap_fragment_voice_liveness_hint) {

    private val binding: MetamapFragmentVoiceLivenessHintBinding by viewBinding {
        MetamapFragmentVoiceLivenessHintBinding.bind(
            requireView()
        )
    }
    /**
     * The repo is resolved from the component holder on every access, so onViewCreated shows
     * whatever prompt text the repo holds at that moment.
     */
    private val biometricRuntimeRepo: BiometricRuntimeRepo
        get() = AppComponentHolder.component().biometricRuntimeRepo()
    override val screenName = "voiceLivenessHint"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvDescription.text = biometricRuntimeRepo.promptText
        // Every tap logs and navigates, since this button uses a plain click listener and not the
        // debounced one the camera screen uses.
        binding.btnCapture.setOnClickListener {
            Analytics.track(ClickEvent(ClickEventSource(), screenName, "captureVoiceLivenessButton"))
            navigation.navigateTo(VoiceLivenessFragment.destination())
        }
    }

    companion object {
        fun destination() = Destination(
            actionId = IdIds.toVoiceLivenessHint,
            args = Bundle()
        )
    }
}
