/*
 * Runs the in-app selfie camera. A face-detection analysis stream decides when the capture button
 * is visible, and a tap disables the button and resumes capture. The saved frame goes through face
 * detection on the IO dispatcher, is written to a new file and is handed to the preview screen.
 * Capture failures fall back to the device camera app, whose result comes back through the
 * registered TakePicture launcher and the same detect, save and navigate steps. A failed detection
 * opens the generic error screen instead.
 */
package com.bravirex.sdk_components.feature.selfie

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentTakeSelfieBinding
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.launchNativeCamera
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.camera.PhotoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.camera.face_detection.CameraFaceDetector
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import analytics.Analytics
import errormapping.MediaErrorMapper
import captureevents.PhotoCaptureEvent
import capturemethods.CaptureMethodEvent
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import media.DetectionResult
import media.PhotoHost
import media.createFileName
import media.createTempPath
import media.detectFace
import media.saveBitmap
import navigation.Destination
import errorscreens.ErrorFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SelfieCameraFragment :
    PhotoCameraFragment(LayoutIds.metamap_fragment_take_selfie),
    PhotoHost {

    companion object {
        /**
         * Builds this screen's destination with an empty argument bundle, because the camera
         * screen takes no inputs.
         */
        fun createRoute(): Destination {
            return Destination(
                actionId = IdIds.toSelfieCamera,
                args = Bundle()
            )
        }
    }

    /**
     * Looked up from the app component on every access rather than cached, so createImageAnalysis,
     * setFaceDetectionBody and release each go through whatever cameraFaceDetector the module
     * holds at that moment.
     */
    private val faceDetector: CameraFaceDetector
        get() = AppComponentHolder.component().appModule.cameraFaceDetector

    /**
     * The binding is built from requireView, so reading binding while the fragment has no view
     * throws; the capture callbacks check view for null before touching it.
     */
    private val bindingDelegate = ViewBindingDelegate { MetamapFragmentTakeSelfieBinding.bind(it.requireView()) }
    private val binding: MetamapFragmentTakeSelfieBinding by bindingDelegate

    override val screenName = "selfieCamera"

    /**
     * Starts on the front lens; setLensFacing overwrites it, and useFrontCamera is derived from
     * it.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_FRONT

    fun navigateToPreview(path: String, mediaSource: MediaSource) {
        // Logs which media source produced the photo, tagged with the selfie biometry type, before
        // the preview screen is opened with the saved file path.
        Analytics.track(PhotoCaptureEvent(CaptureMethodEvent(mediaSource.value), BiometryType.SELFIE.value))
        navigation.navigateTo(SelfiePreviewFragment.createDestination(path))
    }

    private fun onCaptureButtonClick(view: View) {
        // Disabled at once so a second tap is ignored while a capture is in flight; it is
        // re-enabled after a successful detection in onImageSaved or after an image capture error.
        view.isEnabled = false
        Analytics.track(ClickEvent(ClickEventSource(), screenName, "capturePhotoButton"))
        // resumeCapture is only called while the fragment is attached to an activity; when
        // detached, the button simply stays disabled.
        if (activity != null) {
            resumeCapture()
        }
    }

    private fun onBackButtonClick(view: View) {
        navigation.back()
    }

    /**
     * Only read in onTakePhotoResult, and only when the TakePicture contract reports success.
     */
    override var latestTmpUri: Uri? = null

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * constructed, as the activity result API requires; its boolean result is routed to
     * onTakePhotoResult.
     */
    override val takePhotoResultLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), ::onTakePhotoResult)

    private fun onTakePhotoResult(isSuccess: Boolean) {
        // A cancelled or failed native capture yields null and the let block is skipped, so
        // nothing happens; a detached fragment with a null context is skipped the same way.
        val uri = if (isSuccess) latestTmpUri else null
        uri?.let {
            val context = context ?: return@let
            val tempPath = createTempPath(context, "temp")
            // Detection here runs on the thread that delivers the activity result, unlike
            // onImageSaved, which moves it to Dispatchers.IO.
            val result = detectFace(tempPath)

            if (result is DetectionResult.Success) {
                val outputPath = context.createFileName()
                saveBitmap(result.bitmap, tempPath, outputPath)
                navigateToPreview(outputPath, MediaSource.NATIVE_CAMERA)
            } else {
                // Any detection result other than Success is mapped to the OTHER media error and
                // shown on the shared error screen.
                navigation.navigateTo(BaseErrorFragment.createNavigationCommand(MediaErrorMapper.map(MediaVerificationError.OTHER, requireContext())))
            }
        }
    }

    override fun useFrontCamera(): Boolean {
        return getLensFacing() == CameraSelector.LENS_FACING_FRONT
    }

    override fun getLensFacing(): Int {
        return lensFacing
    }

    override fun getPreviewView(): PreviewView {
        return binding.pvPreviewView
    }

    override fun showHardwareError() {
        navigation.navigateTo(
            BaseErrorFragment.createNavigationCommand(
                ErrorFactory.create(
                    title = getString(StringResourceIds.metamap_hardware_error_heading),
                    message = getString(StringResourceIds.metamap_hardware_error_desc),
                    buttonText = getString(StringResourceIds.metamap_label_retry),
                ),
            ),
        )
    }

    override fun onImageCaptureError(exc: ImageCaptureException) {
        // Returns early when the view is gone, since the binding is unavailable then.
        if (view == null) return
        // launchWhenStarted defers re-enabling the button until the view lifecycle is at least
        // STARTED, while the native camera is launched right away.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
             binding.ivActionCapture.isEnabled = true
        }
        launchNativeCamera(this)
    }

    override fun onImageSaved(file: File) {
        if (view == null) return
        // Face detection and bitmap saving run on Dispatchers.IO; the button update and navigation
        // switch back to Main through withContext.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val context = context ?: return@launch
            val rawPath = file.absolutePath

            val result = detectFace(rawPath)

            if (result is DetectionResult.Success) {
                val outputPath = context.createFileName()
                saveBitmap(result.bitmap, rawPath, outputPath)
                withContext(Dispatchers.Main) {
                    binding.ivActionCapture.isEnabled = true
                    navigateToPreview(outputPath, MediaSource.NATIVE_CAMERA)
                }
            } else {
                withContext(Dispatchers.Main) {
                    navigation.navigateTo(BaseErrorFragment.createNavigationCommand(MediaErrorMapper.map(MediaVerificationError.OTHER, requireContext())))
                }
            }
        }
    }

    override fun onCaptureError(exc: Exception) {
        // Unlike onImageCaptureError, this path does not re-enable the capture button before
        // falling back to the native camera.
        launchNativeCamera(this)
    }

    override fun onUseCasesBound(cameraSelector: CameraSelector) {
        // If getCameraProvider returns null, the analysis use case is not bound, but the detection
        // callback below is still installed.
        val imageAnalysis = faceDetector.createImageAnalysis()

        getCameraProvider()?.bindToLifecycle(
            this,
            cameraSelector,
            imageAnalysis
        )

        // The capture button is only shown while a face is detected
        faceDetector.setFaceDetectionBody { isFaceDetected ->
             val visibility = if (isFaceDetected) View.VISIBLE else View.INVISIBLE
             binding.ivActionCapture.visibility = visibility
        }
    }

    override fun setLensFacing(lensFacing: Int) {
        this.lensFacing = lensFacing
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    override fun initPoweredByView(
        poweredBy: View,
        useDarkText: Boolean,
    ) {
        // The caller's useDarkText is ignored: this screen always takes the light text.
        super.initPoweredByView(poweredBy, false)
    }

    override fun onDestroyView() {
        // The detector is released before super.onDestroyView so detection stops before the view
        // is torn down.
        faceDetector.release()
        super.onDestroyView()
    }

    override fun onPermissionDenied(vararg permission: String) {
        // Any non-permanent denial, whichever permissions are passed, is handled by showing the
        // rationale.
        onPermissionRationaleShown()
    }

    override fun onPermissionPermanentlyDenied(permission: String) {
        // A permanent denial leaves the camera flow for an info screen about that permission.
        navigation.navigateTo(PermissionDenialInfoFragment.create(permission))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached after super.onViewCreated, once the view exists and the binding
        // can be created from it.
        binding.ivActionCapture.setOnClickListener { onCaptureButtonClick(it) }
        binding.ivBack.setOnClickListener { onBackButtonClick(it) }
    }
}
