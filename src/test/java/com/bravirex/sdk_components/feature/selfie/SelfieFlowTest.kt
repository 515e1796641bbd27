/*
 * Drives the selfie step of a stubbed flow end to end through the real activity under Robolectric.
 * Each test resets the process and grants the camera, then start() opens the flow and taps through
 * the start and hint screens. capture() waits on the camera screen until its capture button shows,
 * takes the photo and returns the file path handed to the preview. The tests then upload the
 * photo, retake it and go back, or overwrite it with a plain grey image before upload. After each
 * test the camera provider is unbound.
 */
package com.bravirex.sdk_components.feature.selfie

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.navigation.fragment.NavHostFragment
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import example.AppProcess
import example.Flows
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelfieFlowTest {

    @Before
    fun startProcess() {
        // Must run first: it closes the previous test's sockets and creates the manifest's
        // providers, the SDK's start-up provider among them.
        AppProcess.start()
        // Granted before the flow starts, so the camera screen finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    /** The camera stops, as when the flow's activity goes away, so its frames do not reach the next test. */
    @After
    fun stopCamera() = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().unbindAll()

    /**
     * The !! fails the test when no view with that id is in the activity.
     */
    private fun VerificationActivity.click(id: Int) = findViewById<View>(id)!!.performClick()

    /**
     * Gives a 30 s limit instead of the 20 s default, returns the matching fragment, and throws
     * when the limit passes.
     */
    private fun VerificationActivity.await(screen: (Fragment) -> Boolean) = Flows.await(this, 30_000, screen)

    /**
     * apply returns the activity after the continue tap; the camera screen may not be up yet,
     * which is why capture() waits for it.
     */
    private fun start() = Flows.start("selfie-client", "selfie-flow").apply {
        await { it is StartVerificationFragment }
        click(R.id.btnStart)
        await { it is SelfieHintFragment }
        click(R.id.btnContinue)
    }

    /** On the camera, the capture button shows once the face is in frame; the photo's path on the preview. */
    private fun VerificationActivity.capture(): String {
        await { it is SelfieCameraFragment }
        val button = findViewById<View>(R.id.ivActionCapture)!!
        // Checks the button is hidden before any face is found; if it were already visible, this
        // assertion would fail.
        assertEquals(View.INVISIBLE, button.visibility)
        // The lambda ignores the fragment and only watches the button. Flows.await still requires
        // a resumed screen on top.
        await { button.visibility == View.VISIBLE }
        button.performClick()
        // The preview gets the photo's path in its arguments; the !! fails the test if the
        // argument is missing.
        val path = await { it is SelfiePreviewFragment }.requireArguments().getString("ARG_PATH")!!
        assertTrue(File(path).exists())
        return path
    }

    @Test
    fun aSelfieIsTakenUploadedAndTheFlowMovesOnOnceProcessed() {
        val activity = start()
        activity.capture()
        activity.click(R.id.uploadButton)
        activity.await { it is VerificationSuccessFragment }
    }

    @Test
    fun retakeAndBackOnThePreviewDeleteThePhotoAndReturnToTheCamera() {
        val activity = start()
        val first = activity.capture()
        // Retake must delete the first file. The check waits until after the second capture, once
        // the camera is back.
        activity.click(R.id.retakeButton)
        val second = activity.capture()
        assertFalse(File(first).exists())
        // Back on the preview must also remove the second photo and bring back the camera.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.await { it is SelfieCameraFragment }
        assertFalse(File(second).exists())
    }

    @Test
    fun aPhotoTheServerFindsNoFaceInIsDeletedAndTheErrorShowsAboveTheCamera() {
        val activity = start()
        val path = activity.capture()
        // Replaces the captured JPEG with a 120×160 light-grey image. Uploading it sends a picture
        // that has no face.
        val plain = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
        File(path).outputStream().use { plain.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        activity.click(R.id.uploadButton)
        activity.await { it is BaseErrorFragment }
        assertFalse(File(path).exists())
        // The error screen must be stacked on the camera destination, so closing it goes back
        // there.
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertEquals(R.id.selfieCameraFragment, navController.previousBackStackEntry?.destination?.id)
    }
}
