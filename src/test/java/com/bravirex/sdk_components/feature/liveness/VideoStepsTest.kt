/*
 * Drives the video liveness, voice liveness and video KYC steps on Robolectric, and checks the
 * error screens for a rejected upload, a denied permission, a failing encoder, no camera and too
 * little disk space. Before the flow starts, each test sets CameraScene's encoderFails or lenses,
 * the granted permissions or the storage shadow. stopCamera unbinds the camera and resets
 * CameraScene after each test. record taps a start button, waits until recording runs, lets real
 * time and looper time pass and then taps stop. toVideoLiveness takes the flow from Start to a
 * liveness camera that is ready to record.
 */
package com.bravirex.sdk_components.feature.liveness

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.os.storage.StorageManager
import android.view.View
import android.widget.TextView
import androidx.camera.core.CameraScene
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import com.bravirex.sdk_components.feature.videokyc.fragment.VideoKYCCameraFragment
import com.bravirex.sdk_components.feature.videokyc.fragment.VideoKYCPreviewFragment
import com.bravirex.sdk_components.feature.voice_liveness.VoiceLivenessFragment
import com.bravirex.sdk_components.feature.voice_liveness.VoiceLivenessHintFragment
import example.AppProcess
import example.Flows
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import shadows.ShadowStorageManagerSpace

@RunWith(RobolectricTestRunner::class)
class VideoStepsTest {

    @Before
    fun startProcess() {
        AppProcess.start()
        // Frames are drawn without waiting for the looper clock; the KYC part of the first test
        // pauses them for a while.
        ShadowChoreographer.setPaused(false)
    }

    /** The camera stops and works again, so neither reaches the next test. */
    @After
    fun stopCamera() {
        ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().unbindAll()
        CameraScene.encoderFails = false
        // Both lenses again, the camera set that the other tests expect.
        CameraScene.lenses = setOf(CameraSelector.LENS_FACING_BACK, CameraSelector.LENS_FACING_FRONT)
    }

    /**
     * Granted on the application, so permission checks made later in the flow pass.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Throws if the fragment has no view or if the id is not in it.
     */
    private fun Fragment.find(id: Int): View = requireView().findViewById<View>(id)!!

    private fun Fragment.click(id: Int) = find(id).performClick()

    private fun Fragment.heading() = (find(R.id.labelHeading) as TextView).text.toString()

    /** The camera stand-in records frames in real time; then the record button may stop it. */
    private fun record(activity: VerificationActivity, screen: Fragment, start: Int, stop: Int, seconds: Long = 1) {
        idle(1) // past the click debounce
        screen.click(start)
        // The start button hides once recording begins; === makes sure the same fragment instance
        // is still shown.
        Flows.await(activity) { it === screen && !screen.find(start).isVisible } // recording
        // Real time for the camera to record frames; the idle that follows then fires the screen's
        // timers for the given seconds.
        Thread.sleep(1_100)
        idle(seconds)
        screen.click(stop)
    }

    private fun toVideoLiveness(): Pair<VerificationActivity, Fragment> {
        val activity = Flows.start("video-client", "video-flow")
        Flows.await(activity) { it is StartVerificationFragment }.click(R.id.btnStart)
        Flows.await(activity) { it is VideoLivenessHintFragment }.click(R.id.btnCapture)
        // An enabled primary button marks the camera as ready to record.
        return activity to Flows.await(activity) { it is VideoLivenessFragment && it.find(R.id.ivActionPrimary).isEnabled }
    }

    @Test
    fun eachVideoStepRecordsUploadsAndTheFlowMovesOnWhenProcessed() {
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val (activity, liveness) = toVideoLiveness()
        record(activity, liveness, R.id.ivActionPrimary, R.id.recordButton)
        Flows.await(activity) { it is VideoLivenessPreviewFragment }.click(R.id.btnUpload)

        val hint = Flows.await(activity) { it is VoiceLivenessHintFragment }
        assertEquals("Read 4 7 1 9 aloud", (hint.find(R.id.tvDescription) as TextView).text)
        hint.click(R.id.btnCapture)
        // Waits for the click listener as well as the screen, so that record's tap is handled.
        val voice = Flows.await(activity) { it is VoiceLivenessFragment && it.find(R.id.ivActionPrimary).hasOnClickListeners() }
        record(activity, voice, R.id.ivActionPrimary, R.id.recordButton)
        val kyc = Flows.await(activity) { it is VideoKYCCameraFragment && it.find(R.id.videoKycStartButton).isVisible }
        val verificationId = AppComponentHolder.component().prefetchDataHolder().verificationId
        val voiceVideo = File("target/stub-server/uploads/$verificationId").listFiles()!!.single { it.name.startsWith("voice-video") }
        // ISO-8859-1 maps each byte to one character, so the MP4 box bytes can be searched as
        // text; soun is the handler type of an audio track.
        assertTrue("the voice recording has a sound track", voiceVideo.readText(Charsets.ISO_8859_1).contains("soun"))
        // Frames wait for the clock, so the 45 s progress ring does not move the clock on by itself
        ShadowChoreographer.setPaused(true)
        // Fourteen looper seconds plus the real one stay short of the minimum, so record's stop
        // tap meets a disabled button and recording goes on.
        record(activity, kyc, R.id.videoKycStartButton, R.id.finishedButton, seconds = 14)
        assertTrue("finish is off before the minimum time", !kyc.find(R.id.finishedButton).isEnabled)
        // One more second reaches the minimum and enables finish.
        idle(1)
        kyc.click(R.id.finishedButton)
        ShadowChoreographer.setPaused(false)
        idle(1) // the frames that waited
        Flows.await(activity) { it is VideoKYCPreviewFragment }.click(R.id.btnUpload)
        Flows.await(activity) { it is VerificationSuccessFragment }
    }

    @Test
    fun aRejectedUploadShowsTheErrorScreen() {
        grant(Manifest.permission.CAMERA)
        val (activity, liveness) = toVideoLiveness()
        record(activity, liveness, R.id.ivActionPrimary, R.id.recordButton)
        val preview = Flows.await(activity) { it is VideoLivenessPreviewFragment }
        // Overwrites the recorded file, so the upload sends bytes that the server rejects.
        File(preview.requireArguments().getString("ARG_VIDEO_PATH")!!).writeText("not a video")
        preview.click(R.id.btnUpload)
        Flows.await(activity) { it is BaseErrorFragment }
    }

    @Test
    fun aPermanentlyDeniedCameraOpensThePermissionDenialScreen() {
        val activity = Flows.start("video-client", "video-flow")
        Flows.await(activity) { it is StartVerificationFragment }.click(R.id.btnStart)
        Flows.await(activity) { it is VideoLivenessHintFragment }.click(R.id.btnCapture)
        Flows.await(activity) { it is VideoLivenessFragment }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The denial is answered straight to the activity, and the flow then opens the denial
        // screen.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        Flows.await(activity) { it is PermissionDenialInfoFragment }
    }

    @Test
    fun aRecordingThatFailsGoesToTheHardwareErrorScreen() {
        grant(Manifest.permission.CAMERA)
        // The encoder fails during recording, which must end on the hardware error heading.
        CameraScene.encoderFails = true
        val (activity, liveness) = toVideoLiveness()
        record(activity, liveness, R.id.ivActionPrimary, R.id.recordButton)
        val error = Flows.await(activity) { it is BaseErrorFragment }
        assertEquals(error.getString(R.string.metamap_hardware_error_heading), error.heading())
    }

    @Test
    fun aDeviceWithoutACameraShowsTheHardwareErrorWhoseRetryOpensTheCameraOnceThereIsOne() {
        grant(Manifest.permission.CAMERA)
        CameraScene.lenses = emptySet()
        val activity = Flows.start("video-client", "video-flow")
        Flows.await(activity) { it is StartVerificationFragment }.click(R.id.btnStart)
        Flows.await(activity) { it is VideoLivenessHintFragment }.click(R.id.btnCapture)
        val error = Flows.await(activity) { it is BaseErrorFragment }
        assertEquals(error.getString(R.string.metamap_hardware_error_heading), error.heading())

        // A front lens now exists, so the retry reopens the liveness camera, which is ready once
        // its primary button is enabled.
        CameraScene.lenses = setOf(CameraSelector.LENS_FACING_FRONT)
        error.click(R.id.btnPrimary)
        Flows.await(activity) { it is VideoLivenessFragment && it.find(R.id.ivActionPrimary).isEnabled }
    }

    @Test
    fun tooLittleDiskSpaceShowsTheOutOfSpaceErrorBeforeRecording() {
        grant(Manifest.permission.CAMERA)
        val storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager::class.java)
        // 100 MiB, which is 104,857,600 bytes, is too little here, so the record tap shows the
        // out-of-space error instead of recording.
        Shadow.extract<ShadowStorageManagerSpace>(storage).setAllocatableBytes(100L * 1024 * 1024)
        val (activity, liveness) = toVideoLiveness()
        idle(1) // past the click debounce
        liveness.click(R.id.ivActionPrimary)
        val error = Flows.await(activity) { it is BaseErrorFragment }
        assertEquals(error.getString(R.string.metamap_label_out_of_space_error_title), error.heading())
    }
}
