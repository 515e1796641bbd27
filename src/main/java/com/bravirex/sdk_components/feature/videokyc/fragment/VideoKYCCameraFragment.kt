/*
 * Runs the video-consent recording screen on top of VideoCameraFragment. The base class supplies a
 * capture state flow, and onViewCreated maps each state to a UI step. Idle or Ready show the start
 * button, and tapping it checks free disk space before recording with audio. Recording shows the
 * timer ring and a finish button that unlocks after 15 s, while Timeout or the finish button stops
 * the recorder. The finalized recording goes to the preview screen or becomes an error screen, and
 * the camera is released afterwards.
 */
package com.bravirex.sdk_components.feature.videokyc.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.net.toFile
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVideokycCameraBinding
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.videokyc.VideoKycFlowData
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.camera.VideoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import analytics.Analytics
import biometry.BiometryEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import errorscreens.ErrorFactory
import navigation.Destination
import mediasource.MediaSourceInfo
import mediasource.NativeMediaSource
import clicks.setDebouncedClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

internal class VideoKYCCameraFragment :
    VideoCameraFragment(R.layout.metamap_fragment_videokyc_camera) {

    private val binding by viewBinding(MetamapFragmentVideokycCameraBinding::bind)

    override val screenName: String = "videoKYCCamera"

    private var toolbar: MetamapToolbar? = null

    override var recordingElapsedSec: Int = 0

    /**
     * 45 s becomes 45 × 1000 = 45,000 ms, recomputed from the companion constant on each read.
     */
    override val timeoutMillis: Long
        get() = TimeUnit.SECONDS.toMillis(VIDEO_MAX_DURATION_IN_SEC.toLong())

    override val qualityPreference: VideoQualityPreference = VideoQualityPreference.HIGH_TO_LOW

    override val previewView: PreviewView
        get() = binding.previewView

    /**
     * Read once, on first access, so requireArguments throws if the fragment was built without a
     * bundle; a bundle lacking the parcel gives a fallback VideoKycFlowData instead.
     */
    private val videoKycFlowData by lazy {
        requireArguments().getParcelable<VideoKycFlowData>(KEY_ARG_VKYC_CAMERA_FRAGMENT)
            ?: VideoKycFlowData("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops with the view. Idle and Ready both restore the start-recording UI.
            state.collect { state ->
                when (state) {
                    is CaptureState.Idle -> resetRecording()
                    is CaptureState.Ready -> resetRecording()
                    is CaptureState.Recording -> startRecording()
                    is CaptureState.Recorded -> onVideoTaken(state.event)
                    is CaptureState.CameraUnavailable -> showHardwareError()
                    is CaptureState.Timeout -> stopRecording()
                }
            }
        }

        with(binding) {
            // The consent text is set here but stays hidden until startRecording makes the
            // description visible.
            videoKycDescription.text = videoKycFlowData.consentText

            // The start-button caption is formatted into the label, so the prompt names the same
            // text the button shows.
            videoKycStartRecordingLabel.text = resources.getString(
                R.string.metamap_label_tap_start_recording,
                getString(R.string.metamap_selfieVideoSteps_mobileStart_button)
            )

            ivCancel.setDebouncedClickListener {
                navigation.navigateTo(ExitFragment.createDestination())
            }
        }

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again on the next onViewCreated.
        registerBackHandler()
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
        this.toolbar = toolbar
    }

    override fun initPoweredByView(poweredBy: View, useDarkText: Boolean) {
        // The light text is always used, whatever useDarkText is.
        super.initPoweredByView(poweredBy, false)
    }

    /**
     * Asks the base class to capture audio with every recording.
     */
    override fun shouldRecordAudio(): Boolean = true

    private fun registerBackHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back presses are consumed on this screen
            }
        })
    }

    /**
     * Puts the screen into its idle look: timer and consent text hidden, start prompt and overlay
     * shown, ring cleared. Each Idle or Ready emission sets a fresh click listener that replaces
     * the previous one.
     */
    private fun resetActionIv() = with(binding) {
        videoKycRecordingInfoView.cameraNavbarRecordingTimer.visibility = View.GONE
        videoKycDescription.visibility = View.GONE
        videoKycStartRecordingLabel.visibility = View.VISIBLE
        videoKycIdleOverlay.visibility = View.VISIBLE
        videoKycRecordingInfoView.circleProgressBar.reset()

        val startRecordingButton = videoKycStartButton
        startRecordingButton.visibility = View.VISIBLE
        // The free space asked of handleFullDiskSpaceOrElse below is 250 × 1024 × 1024 =
        // 262,144,000 bytes.
        startRecordingButton.setDebouncedClickListener {
            Analytics.track(
                ClickEvent(
                    ClickEventSource(),
                    screenName,
                    "startRecordingButton"
                )
            )
            // Recording is limited to 250 MB
            handleFullDiskSpaceOrElse(262144000L) {
                // Only reached when the disk-space check passes; the biometry event is tracked
                // after the recording is started.
                record("video_kyc")

                Analytics.track(
                    BiometryEvent(
                        NativeMediaSource(),
                        BiometryType.SELFIE_VIDEO.value
                    )
                )
            }
        }
    }

    private fun resetRecording() {
        resetActionIv()
    }

    /**
     * Mirror of resetActionIv: shows the timer and consent text and hides the start controls.
     */
    private fun startRecording() = with(binding) {
        videoKycRecordingInfoView.cameraNavbarRecordingTimer.visibility = View.VISIBLE
        videoKycDescription.visibility = View.VISIBLE
        videoKycStartRecordingLabel.visibility = View.GONE
        videoKycIdleOverlay.visibility = View.GONE

        videoKycStartButton.visibility = View.GONE

        // The ring animates over the same 45 s that timeoutMillis gives the recorder, so it
        // fills exactly when the time limit ends the recording.
        videoKycRecordingInfoView.circleProgressBar.startProgressAnimation(VIDEO_MAX_DURATION_IN_SEC)

        val recordingFinishedButton = videoKycRecordingInfoView.finishedButton
        // Disabled first so the user cannot stop before the minimum length; the button unlocks 15
        // × 1000 = 15,000 ms after Recording is shown.
        recordingFinishedButton.isEnabled = false
        recordingFinishedButton.setDebouncedClickListener {
            Analytics.track(
                ClickEvent(
                    ClickEventSource(),
                    screenName,
                    "stopRecordingButton"
                )
            )
            stopRecording()
        }

        // Launched in the view's scope, so the delay is cancelled if the view goes away before the
        // 15 s pass.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(VIDEO_MIN_DURATION_IN_SEC.secondsToMillis())
            recordingFinishedButton.isEnabled = true
        }
    }

    /**
     * Which permissions were denied is ignored; every denial goes to the inherited rationale
     * handler.
     */
    override fun onPermissionDenied(vararg permission: String) {
        onPermissionRationaleShown()
    }

    /**
     * A permanent denial leaves this screen for an info screen built for that one permission.
     */
    override fun onPermissionPermanentlyDenied(permission: String) {
        navigation.navigateTo(
            PermissionDenialInfoFragment.create(
                permission
            )
        )
    }

    private fun stopRecording() {
        // The ring is reset before the stop is requested, so it clears even if the Timeout state
        // is later emitted again.
        binding.videoKycRecordingInfoView.circleProgressBar.reset()
        stopActiveRecording()
    }

    private fun onVideoTaken(event: VideoRecordEvent.Finalize) {
        when (event.error) {
            // A recording stopped at the size limit is still used
            VideoRecordEvent.Finalize.ERROR_NONE,
            VideoRecordEvent.Finalize.ERROR_FILE_SIZE_LIMIT_REACHED -> {
                Analytics.track(
                    BiometryEvent(
                        MediaSourceInfo(MediaSource.NATIVE_CAMERA.value),
                        BiometryType.SELFIE_VIDEO.value
                    )
                )

                // toFile needs a file-scheme URI to give a path; the flag passed along is true
                // only while recordingElapsedSec is still 0.
                navigation.navigateTo(
                    VideoKYCPreviewFragment.createScreen(
                        event.outputResults.outputUri.toFile().absolutePath,
                        recordingElapsedSec == 0
                    )
                )
            }
            // An inactive-source finalize shows nothing, though the camera is still released
            // below.
            VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE -> {
                /* NO OP */
            }
            else -> {
                // The error navigation runs on the main dispatcher in the view's scope, so it is
                // dropped if the view is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    navigation.navigateTo(
                        BaseErrorFragment.createNavigationCommand(
                            ErrorFactory.create(
                                title = getString(R.string.metamap_hardware_error_heading),
                                message = "",
                                buttonText = getString(R.string.metamap_label_try_again)
                            )
                        )
                    )
                }
            }
        }
        // Runs after every branch, the no-op one included, so the camera is freed whether the
        // recording succeeded or failed.
        releaseCamera()
    }

    private fun showHardwareError() {
        navigation.navigateTo(
            BaseErrorFragment.createNavigationCommand(
                ErrorFactory.create(
                    title = getString(R.string.metamap_hardware_error_heading),
                    message = getString(R.string.metamap_hardware_error_desc),
                    buttonText = getString(R.string.metamap_label_try_again)
                )
            )
        )
        // Back to Idle, so that the screen's return from the error screen does not open it again.
        releaseCamera()
    }

    internal companion object {

        /**
         * createScreen writes the parcel under this key and videoKycFlowData reads it back from
         * the same key.
         */
        const val KEY_ARG_VKYC_CAMERA_FRAGMENT =
            "videoKYCCameraFragmentArgKeyForConsent"

        /**
         * The minimum delays the finish button; the maximum feeds both timeoutMillis and the ring
         * animation.
         */
        const val VIDEO_MIN_DURATION_IN_SEC = 15
        const val VIDEO_MAX_DURATION_IN_SEC = 45

        /**
         * Builds the navigation target with the flow data in its argument bundle.
         */
        fun createScreen(videoKYCFlowData: VideoKycFlowData) = Destination(
            R.id.toVideoKYCCamera,
            Bundle().apply {
                putParcelable(KEY_ARG_VKYC_CAMERA_FRAGMENT, videoKYCFlowData)
            }
        )

        /**
         * For example, 15.secondsToMillis() returns 15,000.
         */
        fun Int.secondsToMillis(): Long = TimeUnit.SECONDS.toMillis(toLong())
    }
}
