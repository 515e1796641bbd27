/*
 * Drives the voice liveness capture screen: a collector started in onViewCreated maps each
 * CaptureState from the base camera fragment to a UI step. Idle and Ready show the prompt with the
 * start button disabled or enabled, and Recording swaps in a timed record button. A Timeout, or
 * the record button's stop, stops the active recording. A finalized recording then goes either to
 * the upload screen with its file path or to a hardware error screen, and the camera is released
 * afterwards. Audio is recorded, and the capture is capped at 20 seconds.
 */
package com.bravirex.sdk_components.feature.voice_liveness

import android.os.Bundle
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.net.toFile
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import biometry.BiometryEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.camera.VideoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.liveness.VideoUploadFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVoiceLivenessBinding
import navigation.Destination
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import errorscreens.ErrorFactory
import mediasource.NativeMediaSource
import mediasource.MediaSourceInfo
import repo.BiometricRuntimeRepo
import clicks.setDebouncedClickListener

internal class VoiceLivenessFragment : VideoCameraFragment(LayoutIds.metamap_fragment_voice_liveness) {

    companion object {
        /**
         * This navigation target carries empty arguments. The hint screen uses it to open this
         * fragment.
         */
        fun destination() = Destination(
            actionId = IdIds.toVoiceLiveness,
            args = Bundle()
        )
    }

    private val binding: MetamapFragmentVoiceLivenessBinding by viewBinding {
        MetamapFragmentVoiceLivenessBinding.bind(
            requireView()
        )
    }
    /**
     * The repo is looked up from the component holder on each access rather than cached.
     */
    private val biometricRuntimeRepo: BiometricRuntimeRepo
        get() = AppComponentHolder.component().biometricRuntimeRepo()
    /**
     * Turns on audio capture in the base fragment's recording.
     */
    override fun shouldRecordAudio(): Boolean = true
    override var recordingElapsedSec = 0
    override val previewView: PreviewView
        get() = binding.pvPreviewView
    /**
     * The limit is 20 s, the same total that showRecordButton gives the record button.
     */
    override val timeoutMillis: Long
        get() = 20 * 1000L
    override val screenName: String
        get() = "voicelivenessCamera"

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    override fun initPoweredByView(poweredBy: View, useDarkText: Boolean) {
        // The light text is always used here, whatever `useDarkText` the caller asks for.
        super.initPoweredByView(poweredBy, false)
    }

    /**
     * A plain denial shows the rationale again and keeps this screen. Only a permanent denial
     * navigates away.
     */
    override fun onPermissionDenied(vararg permission: String) {
        onPermissionRationaleShown()
    }

    override fun onPermissionPermanentlyDenied(permission: String) {
        navigation.navigateTo(PermissionDenialInfoFragment.create(permission))
    }

    /**
     * This runs on CameraUnavailable. It queues the error screen with a retry button, then
     * releases the camera.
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
        releaseCamera()
    }

    /**
     * Ready passes true, so the primary button starts a recording, while Idle passes false, so
     * taps do nothing. The title takes the runtime prompt text from the repo.
     */
    private fun showPrompt(allowStartingRecording: Boolean) {
        configureActionButton(allowStartingRecording)
        binding.tvTitle.text = biometricRuntimeRepo.promptText
        var digitPrompt =
            requireContext().getString(StringResourceIds.metamap_LivenessVoiceCapture_sayDigits)

        // strip the braces around each placeholder, wherever it stands, keeping its own content
        while ("\\{(.*?)\\}".toRegex().containsMatchIn(digitPrompt)) {
            // The lazy match handles each pair separately, so "{a} and {b}" becomes "a and b" in
            // one pass. Because "." does not match a line break, a pair spanning lines is left as
            // it is, and the loop still ends.
            digitPrompt =
                digitPrompt.replace("\\{(.*?)\\}".toRegex(), "$1")
        }

        binding.tvDigits.text = digitPrompt
    }

    private fun showRecordButton() {
        binding.ivActionPrimary.visibility = View.INVISIBLE
        binding.recordButton.visibility = View.VISIBLE
        // The button runs from 1 s to 20 s; the upper bound must match timeoutMillis.
        binding.recordButton.start(tick = 1 * 1000L, totalDuration = 20 * 1000L)
        // A manual stop logs the click, then runs the same teardown as a timeout.
        binding.recordButton.setOnStopListener {
            Analytics.track(ClickEvent(ClickEventSource(), screenName, "finishRecordingButton"))
            onRecordingStopped()
        }
    }

    /**
     * Stop recording and set value to controls
     */
    private fun onRecordingStopped() {
        // The start button comes back in place of the record button before the recording is
        // stopped.
        binding.ivActionPrimary.visibility = View.VISIBLE
        binding.recordButton.reset()
        binding.recordButton.visibility = View.GONE
        stopActiveRecording()
    }

    fun onRecordingFinalized(recordEvent: VideoRecordEvent.Finalize) {
        when {
            // Only ERROR_NONE and ERROR_FILE_SIZE_LIMIT_REACHED go to upload. ERROR_SOURCE_INACTIVE
            // navigates nowhere, and any other code shows the hardware error.
            recordEvent.error == VideoRecordEvent.Finalize.ERROR_NONE ||
                    recordEvent.error == VideoRecordEvent.Finalize.ERROR_FILE_SIZE_LIMIT_REACHED -> {
                Analytics.track(BiometryEvent(MediaSourceInfo(MediaSource.NATIVE_CAMERA.value), BiometryType.VOICE_LIVENESS.value))
                navigation.navigateTo(
                    VideoUploadFragment.newInstance(
                        videoPath = recordEvent.outputResults.outputUri.toFile().absolutePath,
                        frameTime = 0,
                        isFrontLens = lensFacing == CameraSelector.LENS_FACING_FRONT,
                        biometryType = BiometryType.VOICE_LIVENESS
                    )
                )
                binding.ivActionPrimary.visibility = View.VISIBLE
                binding.recordButton.visibility = View.GONE
            }

            // This branch is reached only for codes other than the two upload cases. Unlike
            // showHardwareError, it leaves the message empty.
            recordEvent.error != VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE -> {
                //we just have a HW error
                navigation.navigateTo(
                    BaseErrorFragment.createNavigationCommand(
                        ErrorFactory.create(
                            title = getString(StringResourceIds.metamap_hardware_error_heading),
                            message = "",
                            buttonText = getString(StringResourceIds.metamap_label_retry)
                        )
                    )

                )
            }
        }
        // The camera is released for every error code, including ERROR_SOURCE_INACTIVE, where the
        // screen stays put.
        releaseCamera()
    }


    /**
     * Each prompt resets the button layout. The disabled case clears the listener, so taps are
     * ignored.
     */
    private fun configureActionButton(isEnabled: Boolean) {
        binding.ivActionPrimary.visibility = View.VISIBLE
        binding.recordButton.visibility = View.GONE
        if (isEnabled) {
            binding.ivActionPrimary.setDebouncedClickListener {
                Analytics.track(ClickEvent(ClickEventSource(), screenName, "startRecordingButton"))
                // The recording start and its analytics event both sit in the block given to
                // handleFullDiskSpaceOrElse, so they run together or not at all.
                handleFullDiskSpaceOrElse {
                    record("voice_liveness")
                    Analytics.track(
                        BiometryEvent(NativeMediaSource(), BiometryType.VOICE_LIVENESS.value)
                    )
                }
            }

        } else {
            binding.ivActionPrimary.setOnClickListener(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewLifecycleOwner.lifecycleScope) {
            // launchWhenStarted suspends collection while the view lifecycle is below STARTED and
            // cancels it when the view is destroyed, so state changes are acted on only while the
            // view is started.
            launchWhenStarted {
                state.collect {
                    when (it) {
                        CaptureState.Idle -> showPrompt(false)
                        CaptureState.Ready -> showPrompt(true)
                        CaptureState.Recording -> showRecordButton()
                        is CaptureState.Recorded -> onRecordingFinalized(it.event)
                        CaptureState.CameraUnavailable -> showHardwareError()
                        // A timeout takes the same path as a manual stop, but without the click
                        // analytics event.
                        CaptureState.Timeout -> onRecordingStopped()
                    }
                }
            }


        }

    }
}
