/*
 * Plays back the liveness video whose file path arrives in the arguments, and offers two ways on.
 * Upload passes that path and the front-camera flag from the same arguments to VideoUploadFragment
 * as a SELFIE_VIDEO. Retake deletes the file and returns to the previous screen. Both values come
 * only through the bundle that createNavigationEvent builds under this class's private keys.
 */
package com.bravirex.sdk_components.feature.liveness

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVideoPreviewBinding
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.liveness.VideoUploadFragment
import navigation.Destination

/** Plays the liveness video back; the user uploads it or records another. */
internal class VideoLivenessPreviewFragment : BaseVerificationFragment(R.layout.metamap_fragment_video_preview) {
    private val binding by viewBinding(MetamapFragmentVideoPreviewBinding::bind)
    /**
     * Read lazily on first use, in onViewCreated; the arguments must hold the path, or the !!
     * throws.
     */
    private val videoPath by lazy { requireArguments().getString(ARG_VIDEO_PATH)!! }

    override val screenName = "livenessPreview"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvvPreview.playVideo(Uri.fromFile(java.io.File(videoPath)))
        binding.btnUpload.setOnClickListener {
            // Read when the button is tapped; Bundle.getBoolean gives false if the key is missing.
            val isFrontCamera = requireArguments().getBoolean(ARG_FRONT_CAMERA)
            navigation.navigateTo(VideoUploadFragment.newInstance(videoPath, 0, isFrontCamera, BiometryType.SELFIE_VIDEO))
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
        private const val ARG_FRONT_CAMERA = "ARG_FRONT_CAMERA"

        fun createNavigationEvent(videoPath: String, isFrontCamera: Boolean) = Destination(
            R.id.toVideoLivenessPreview,
            bundleOf(ARG_VIDEO_PATH to videoPath, ARG_FRONT_CAMERA to isFrontCamera)
        )
    }
}
