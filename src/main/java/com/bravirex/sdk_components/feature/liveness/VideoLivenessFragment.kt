/*
 * Runs the video liveness capture screen on top of VideoCameraFragment. It records silent video
 * for up to 20 seconds, starting with the front lens. The base class's state flow drives the UI.
 * Idle and Ready turn the start button off or on. Recording shows the countdown button. Timeout or
 * the stop button ends the recording. CameraUnavailable opens a hardware error screen. Recorded
 * passes the Finalize event to onVideoTaken. A usable recording leads to
 * VideoLivenessPreviewFragment with its file path, other errors lead to an error screen, and the
 * camera is released after every Recorded event.
 */
package com.bravirex.sdk_components.feature.liveness

import analytics.Analytics
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.net.toFile
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentLivenessBinding
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.camera.VideoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.camera.VideoCameraFragment.CaptureState
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import navigation.Destination
import errorscreens.ErrorFactory
import events.VerificationEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mediasource.NativeMediaSource
import mediasource.MediaSourceInfo
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import clicks.setDebouncedClickListener

internal class VideoLivenessFragment : VideoCameraFragment(LayoutIds.metamap_fragment_liveness) {
    private val binding by viewBinding(MetamapFragmentLivenessBinding::bind)

    /**
     * Starts with the front lens. applyLensFacing overwrites it and lensFacing reads it back, so
     * the isFrontCamera flag sent to the preview follows the last value the base class applied.
     */
    private var cameraFacing: Int = CameraSelector.LENS_FACING_FRONT

    override val screenName: String = "livenessCamera"

    override val previewView: PreviewView get() = binding.pvPreviewView

    override val lensFacing: Int get() = cameraFacing
    
    override fun applyLensFacing(cameraFacing: Int) {
        this.cameraFacing = cameraFacing
    }

    /**
     * With CAPTURE_TIME_SECONDS = 20 this gives 20 * 1000 = 20,000 ms. The record button's
     * totalDuration uses the same product, so the countdown and the timeout end together.
     */
    override val timeoutMillis: Long get() = CAPTURE_TIME_SECONDS * 1000L

    override fun shouldRecordAudio(): Boolean = false

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    override fun initPoweredByView(poweredBy: View, useDarkText: Boolean) {
        // The light text is always used here, whatever the caller passes.
        super.initPoweredByView(poweredBy, false)
    }

    /**
     * A non-permanent denial only shows the rationale. A permanent denial leaves for
     * PermissionDenialInfoFragment with the denied permission.
     */
    override fun onPermissionDenied(vararg permission: String) {
        onPermissionRationaleShown()
    }

    override fun onPermissionPermanentlyDenied(permission: String) {
        navigation.navigateTo(PermissionDenialInfoFragment.create(permission))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds an android.resource URI from the package name and the resource id, so the hint
        // animation plays from the app's own resources.
        binding.rvvLivenessHint.playVideo(
            videoUri = Uri.parse("android.resource://${requireContext().packageName}/${DrawableIds.ic_liveness}")
        )

        // Collection is tied to viewLifecycleOwner, so it stops when the view is destroyed. Each
        // state sets the views again and overrides whatever the previous state set.
        viewLifecycleOwner.lifecycleScope.launch {
            state.collect { state ->
                when (state) {
                    is CaptureState.Idle -> setActionButtonEnabled(false)
                    is CaptureState.Ready -> setActionButtonEnabled(true)
                    is CaptureState.Recording -> showRecordingUi()
                    is CaptureState.Timeout -> stopLiveness()
                    is CaptureState.CameraUnavailable -> showHardwareError()
                    is CaptureState.Recorded -> onVideoTaken(state.event)
                }
            }
        }
        // If the flow has any ESignVerificationStep, the e-sign text is shown and replaces the
        // nose-circles instruction. Otherwise the e-sign text is hidden.
        val isESignRequired = verificationFlow.steps.any { it is ESignVerificationStep }
        binding.tvEsign.isVisible = isESignRequired
        binding.tvMakeTwoCirclesWithNoseTxt.isGone = isESignRequired

        // btnStart calls record directly. It skips the click tracking and the disk-space check
        // that the ivActionPrimary listener applies.
        binding.btnStart.setOnClickListener {
            onRecordButtonClick(it)
        }
    }

    /**
     * Runs on the Recording state. ivActionPrimary is made invisible rather than gone, so its
     * space stays in the layout. The countdown ticks every 1000 ms over 20,000 ms.
     */
    private fun showRecordingUi() {
        binding.ivActionPrimary.isInvisible = true

        binding.recordButton.isVisible = true
        binding.rvvLivenessHint.isGone = true
        binding.tvMakeTwoCirclesWithNoseTxt.setText(StringResourceIds.metamap_slowly_make_two_circles_with_your_nose)
        binding.recordButton.start(
            tick = 1000L,
            totalDuration = CAPTURE_TIME_SECONDS * 1000L
        )
        // The user can stop early from the record button. This takes the same path as a Timeout
        // state.
        binding.recordButton.setOnStopListener {
            Analytics.track(ClickEvent(ClickEventSource(), screenName, "stopRecordingButton"))
            stopLiveness()
        }
    }

    /**
     * ERROR_NONE and ERROR_FILE_SIZE_LIMIT_REACHED are both treated as a usable recording and go
     * to the preview.
     */
    private fun onVideoTaken(finalizeEvent: VideoRecordEvent.Finalize) {
        when (finalizeEvent.error) {
            VideoRecordEvent.Finalize.ERROR_NONE,
            VideoRecordEvent.Finalize.ERROR_FILE_SIZE_LIMIT_REACHED -> {
                Analytics.track(
                    VerificationEvent(
                        MediaSourceInfo(
                            MediaSource.NATIVE_CAMERA.value
                        ),
                        BiometryType.SELFIE_VIDEO.value
                    )
                )
                // toFile accepts only file-scheme URIs and throws on any other scheme, so this
                // path needs the recording to have been written to a file.
                navigation.navigateTo(
                    VideoLivenessPreviewFragment.createNavigationEvent(
                        videoPath = finalizeEvent.outputResults.outputUri.toFile().absolutePath,
                        isFrontCamera = lensFacing == CameraSelector.LENS_FACING_FRONT
                    )
                )
            }
            // Source-inactive neither previews nor shows an error. releaseCamera below still
            // runs.
            VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE -> Unit
            else -> {
                // Dispatchers.Main posts this navigation instead of running it inline, so it
                // happens after releaseCamera below. It is cancelled if the view is destroyed
                // first. Unlike showHardwareError, this error screen has no message.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    navigation.navigateTo(
                        BaseErrorFragment.createNavigationCommand(
                            ErrorFactory.create(
                                title = getString(StringResourceIds.metamap_hardware_error_heading),
                                buttonText = getString(StringResourceIds.metamap_label_retry)
                            )
                        )
                    )
                }
            }
        }

        // Runs for every Finalize outcome, including source-inactive and failures.
        releaseCamera()
    }

    /**
     * Reached from the Timeout state and from the stop button. It restores the layout from before
     * recording, but leaves ivActionPrimary visible and disabled until a later Ready state turns
     * it back on.
     */
    private fun stopLiveness() {
        binding.ivActionPrimary.isVisible = true
        binding.ivActionPrimary.isEnabled = false

        binding.recordButton.isGone = true
        binding.rvvLivenessHint.isVisible = true
        binding.tvMakeTwoCirclesWithNoseTxt.setText(StringResourceIds.metamap_position_your_face_video)
        binding.recordButton.reset()

        stopActiveRecording()
    }

    /**
     * Handles Idle (false) and Ready (true). Both put back the layout from before recording.
     * Enabling attaches a debounced listener. Disabling clears the listener, so a disabled button
     * holds no handler.
     */
    private fun setActionButtonEnabled(enabled: Boolean) {
        with(binding.ivActionPrimary) {
            // Inside with, isVisible and isEnabled refer to ivActionPrimary, while the binding.*
            // lines change other views.
            isVisible = true
            binding.rvvLivenessHint.isVisible = true
            binding.recordButton.isVisible = false
            binding.recordButton.reset()
            binding.tvMakeTwoCirclesWithNoseTxt.setText(StringResourceIds.metamap_position_your_face_video)

            isEnabled = enabled
            if (enabled) {
                setDebouncedClickListener {
                    Analytics.track(
                        ClickEvent(
                            ClickEventSource(),
                            screenName,
                            "startRecordingButton"
                        )
                    )
                    // record and the VerificationEvent run only inside the block given to
                    // handleFullDiskSpaceOrElse. The "video_liveness" name matches the one
                    // onRecordButtonClick uses.
                    handleFullDiskSpaceOrElse {
                        record("video_liveness")
                        Analytics.track(
                            VerificationEvent(
                                NativeMediaSource(),
                                BiometryType.SELFIE_VIDEO.value
                            )
                        )
                    }
                }
            } else {
                setOnClickListener(null)
            }
        }
    }

    /**
     * Resets the record button, hint and text the same way stopLiveness does, but it does not
     * change ivActionPrimary or stop any recording before calling record.
     */
    private fun onRecordButtonClick(view: View) {
        binding.recordButton.isGone = true
        binding.rvvLivenessHint.isVisible = true
        binding.recordButton.reset()
        binding.tvMakeTwoCirclesWithNoseTxt.setText(StringResourceIds.metamap_position_your_face_video)
        record("video_liveness")
    }

    /**
     * Runs on CameraUnavailable. Unlike the error opened from onVideoTaken, this screen includes
     * the description message.
     */
    private fun showHardwareError() {
        navigation.navigateTo(
            BaseErrorFragment.createNavigationCommand(
                ErrorFactory.create(
                    title = getString(StringResourceIds.metamap_hardware_error_heading),
                    message = getString(StringResourceIds.metamap_hardware_error_desc),
                    buttonText = getString(StringResourceIds.metamap_label_retry)
                )
            )
        )
        // Back to Idle, so that the screen's return from the error screen does not open it again.
        releaseCamera()
    }


    companion object {
        /**
         * In seconds. The timeout and the record button countdown both multiply it by 1000.
         */
        private const val CAPTURE_TIME_SECONDS = 20

        /**
         * Passes an empty Bundle, so the screen gets no arguments and starts from its defaults,
         * such as the front lens.
         */
        fun createNavigationEvent(): Destination {
            return Destination(
                IdIds.toLiveness,
                Bundle()
            )
        }
    }
}
