/*
 * Plays back the video KYC recording at the path given in its arguments, then either passes it to
 * VideoKYCUploadFragment or deletes it and goes back. The path and a too-short flag arrive only
 * through createScreen's bundle; unlike the liveness preview, no camera flag is passed.
 */
package com.bravirex.sdk_components.feature.videokyc.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVideoPreviewBinding
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import navigation.Destination

/**
 * Plays the video KYC recording back; the user uploads it or records another. A recording shorter
 * than a second can only be recorded again.
 */
internal class VideoKYCPreviewFragment : BaseVerificationFragment(R.layout.metamap_fragment_video_preview) {
    private val binding by viewBinding(MetamapFragmentVideoPreviewBinding::bind)
    /**
     * The path must be in the arguments, or the !! throws on first use in onViewCreated.
     */
    private val videoPath by lazy { requireArguments().getString(ARG_VIDEO_PATH)!! }

    override val screenName = "videoKYCPreview"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvvPreview.playVideo(Uri.fromFile(java.io.File(videoPath)))
        // A missing flag reads false, so the button stays visible.
        binding.btnUpload.isVisible = !requireArguments().getBoolean(ARG_TOO_SHORT)
        binding.btnUpload.setOnClickListener {
            // Video KYC records with the front lens (VideoCameraFragment's default)
            navigation.navigateTo(VideoKYCUploadFragment.newInstance(videoPath, 0, true, BiometryType.SELFIE_VIDEO))
        }
        binding.btnRetake.setOnClickListener {
            // The file is deleted before going back, so a retake leaves no recording behind at
            // this path.
            AppFileManager.deleteFile(videoPath)
            navigation.back()
        }
    }

    companion object {
        private const val ARG_VIDEO_PATH = "ARG_VIDEO_PATH"
        private const val ARG_TOO_SHORT = "ARG_TOO_SHORT"

        /**
         * The caller decides what counts as too short; this screen only hides the upload button
         * for it.
         */
        fun createScreen(videoPath: String, isTooShort: Boolean) = Destination(
            R.id.toVideoKYCPreview,
            bundleOf(ARG_VIDEO_PATH to videoPath, ARG_TOO_SHORT to isTooShort)
        )
    }
}
