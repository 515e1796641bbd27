/*
 * Shows the selfie instructions screen that comes before the camera. Its only action is the
 * continue button, which logs a click and opens the selfie camera route.
 */
package com.bravirex.sdk_components.feature.selfie

import android.os.Bundle
import android.view.View
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelfieHintBinding
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import analytics.Analytics
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import navigation.Destination

internal class SelfieHintFragment : BaseVerificationFragment(LayoutIds.metamap_fragment_selfie_hint) {

    companion object {
        /**
         * Uses an empty argument bundle, because the hint screen takes no input.
         */
        fun createRoute(): Destination {
            return Destination(
                actionId = IdIds.toSelfieHint,
                args = Bundle()
            )
        }
    }

    private val bindingDelegate = ViewBindingDelegate { MetamapFragmentSelfieHintBinding.bind(it.requireView()) }
    private val binding: MetamapFragmentSelfieHintBinding by bindingDelegate

    override val screenName = "selfieHint"

    private fun onContinueButtonClick(view: View) {
        // The click is logged under the element name capturePhotoButton, the same name
        // SelfieCameraFragment uses for its shutter, even though this button only navigates.
        Analytics.track(ClickEvent(ClickEventSource(), screenName, "capturePhotoButton"))
        // Moves forward to SelfieCameraFragment through its own route, so the camera screen is
        // reached through the navigation layer rather than created here.
        navigation.navigateTo(SelfieCameraFragment.createRoute())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnContinue.setOnClickListener { onContinueButtonClick(it) }
    }
}
