/*
 * Shows the liveness instruction screen that comes before capture. It plays the same resource hint
 * animation as VideoLivenessFragment. A tap on the capture button records a click event and then
 * navigates to the capture screen. Other screens open this one through createNavigationEvent with
 * an empty argument bundle.
 */
package com.bravirex.sdk_components.feature.liveness

import analytics.Analytics
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVideoLivenessHintBinding
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import navigation.Destination
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent

internal class VideoLivenessHintFragment : BaseVerificationFragment(LayoutIds.metamap_fragment_video_liveness_hint) {
    private val binding by viewBinding(MetamapFragmentVideoLivenessHintBinding::bind)
    override val screenName: String = "videoLivenessHint"


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvvLivenessHint.playVideo(
            videoUri = Uri.parse("android.resource://${requireContext().packageName}/${DrawableIds.ic_liveness}")
        )

        // The method reference works because onCaptureClicked takes the tapped View, which matches
        // the click listener's signature.
        binding.btnCapture.setOnClickListener(::onCaptureClicked)
    }

    private fun onCaptureClicked(view: View) {
        Analytics.track(ClickEvent(ClickEventSource(), screenName, "captureVideoLivenessButton"))

        // The capture screen is opened without arguments, so lens facing and the other settings
        // come from its own defaults.
        navigation.navigateTo(VideoLivenessFragment.createNavigationEvent())
    }

    companion object {
        /**
         * Targets IdIds.toVideoLivenessHint. The Bundle is empty because this screen reads no
         * arguments.
         */
        fun createNavigationEvent(): Destination {
            return Destination(
                IdIds.toVideoLivenessHint,
                Bundle()
            )
        }
    }
}
