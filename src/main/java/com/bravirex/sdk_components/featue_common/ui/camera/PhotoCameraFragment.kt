package com.bravirex.sdk_components.featue_common.ui.camera

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A screen that takes photos: while resumed it shows the lens on [getPreviewView] (asking for the
 * camera first), and [resumeCapture] writes a picture to a file.
 */
abstract class PhotoCameraFragment(layout: Int) : BaseVerificationFragment(layout) {

    private var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        when {
            granted -> openCamera()
            ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), CAMERA) -> onPermissionDenied(CAMERA)
            else -> onPermissionPermanentlyDenied(CAMERA)
        }
    }

    abstract fun getPreviewView(): PreviewView

    /** The lens facing (CameraSelector.LENS_FACING_*) that the camera opens. */
    abstract fun getLensFacing(): Int

    /** Told the lens facing actually opened: the other one when the device lacks the one asked for. */
    abstract fun setLensFacing(lensFacing: Int)

    /** A front lens: its preview shows mirrored, as in a mirror. */
    abstract fun useFrontCamera(): Boolean

    /** The device has no camera. */
    abstract fun showHardwareError()

    abstract fun onImageSaved(file: File)

    abstract fun onImageCaptureError(exc: ImageCaptureException)

    /** Binding the camera failed. */
    abstract fun onCaptureError(exc: Exception)

    /** Preview and capture are bound to [cameraSelector]; the screen may bind its own use cases beside them. */
    abstract fun onUseCasesBound(cameraSelector: CameraSelector)

    abstract fun onPermissionDenied(vararg permission: String)

    abstract fun onPermissionPermanentlyDenied(permission: String)

    fun getCameraProvider(): ProcessCameraProvider? = cameraProvider

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(requireContext(), CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            permissionLauncher.launch(CAMERA)
        }
    }

    override fun onPause() {
        super.onPause()
        cameraProvider?.unbindAll()
        imageCapture = null
    }

    private fun openCamera() {
        viewLifecycleOwner.lifecycleScope.launch {
            val provider = withContext(Dispatchers.IO) { ProcessCameraProvider.getInstance(requireContext()).get() }
            cameraProvider = provider
            val asked = getLensFacing()
            val other = if (asked == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
            val lensFacing = listOf(asked, other).firstOrNull { provider.hasCamera(selectorOf(it)) }
                ?: return@launch showHardwareError()
            setLensFacing(lensFacing)
            getPreviewView().scaleX = if (useFrontCamera()) -1f else 1f
            try {
                provider.unbindAll()
                val preview = Preview.Builder().build().apply { setSurfaceProvider(getPreviewView().surfaceProvider) }
                val capture = ImageCapture.Builder().build()
                provider.bindToLifecycle(viewLifecycleOwner, selectorOf(lensFacing), preview, capture)
                imageCapture = capture
                onUseCasesBound(selectorOf(lensFacing))
            } catch (e: Exception) {
                onCaptureError(e)
            }
        }
    }

    private fun selectorOf(lensFacing: Int) = CameraSelector.Builder().requireLensFacing(lensFacing).build()

    /** Takes a picture into a new file of the SDK's storage. */
    open fun resumeCapture() {
        val capture = imageCapture
            ?: return onImageCaptureError(ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "The camera is not open", null))
        val file = File(AppFileManager.getStoragePath(requireContext()), "${UUID.randomUUID()}.jpg")
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    this@PhotoCameraFragment.onImageSaved(file)
                }

                override fun onError(exception: ImageCaptureException) {
                    onImageCaptureError(exception)
                }
            },
        )
    }

    /** Tells why the camera is needed and asks again, or leaves the screen. */
    fun onPermissionRationaleShown() {
        AlertDialog.Builder(requireContext())
            .setTitle(StringResourceIds.metamap_AllowCameraMobile_title)
            .setMessage(StringResourceIds.metamap_AllowCameraMobile_description)
            .setPositiveButton(StringResourceIds.metamap_label_allow_access) { _, _ -> permissionLauncher.launch(CAMERA) }
            .setNegativeButton(StringResourceIds.metamap_label_close) { _, _ -> navigation.back() }
            .setCancelable(false)
            .show()
    }

    private companion object {
        const val CAMERA = Manifest.permission.CAMERA
    }
}
