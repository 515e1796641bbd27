/*
 * Runs the document photo step for one page of a document, with three ways to get an image: the
 * in-app camera preview (optionally auto-captured by the smart processor), the system camera app
 * as a fallback, and a gallery pick of an image or PDF. Each path processes the image off the main
 * thread and saves a bitmap under a fresh file name. It then wraps the page, group and paths in a
 * DocPageStep and navigates to DocumentPreviewFragment, or to an error screen if processing fails.
 * The smart processor and smart capture manager are looked up on every use and shared across
 * callbacks; the processor is reset when an image is saved and when the view is destroyed.
 * Arguments come only from newInstance and are read lazily.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.CameraSelector
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentCameraBinding
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.core.utils.copyUriToFile
import com.bravirex.sdk_components.core.utils.launchNativeCamera
import com.bravirex.sdk_components.core.utils.pickFromGallery
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.camera.PhotoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.camera.smart_capture.DocumentSmartProcessor
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import capture.SmartCaptureManager
import analytics.Analytics
import errormapping.MediaErrorMapper
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import documents.isBrazilianDrivingLicense
import tracking.DocumentSourceEvent
import events.DocumentEvent
import documents.getDocumentTitle
import mappers.toDocumentInfo
import media.DetectionResult
import media.MediaResult
import media.PhotoHost
import media.ItemPickHost
import media.ImagePickContract
import media.createFileName
import media.createMediaMeta
import media.createMediaResult
import media.createTempPath
import media.isPdf
import media.processImage
import media.saveBitmap
import clicks.setDebouncedClickListener
import navigation.Destination
import errorscreens.ErrorFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Overrides both the base camera fragment's hooks and the PhotoHost/ItemPickHost members, and
 * passes itself to launchNativeCamera and pickFromGallery.
 */
class DocumentCameraFragment :
    PhotoCameraFragment(R.layout.metamap_fragment_document_camera),
    PhotoHost, ItemPickHost {
    companion object {
        /**
         * The bundle keys written here must match the ones read by the lazy properties below, or
         * docPage's non-null assertion throws on first use.
         */
        fun newInstance(docPage: DocPage<*>, docGroup: Int, canOmitFlow: Boolean): Destination {
            return Destination(R.id.toDocumentCamera, Bundle().apply {
                putParcelable("ARG_DOC_PAGE", docPage)
                putInt("ARG_DOC_GROUP", docGroup)
                putBoolean("ARG_CAN_OMIT_FLOW", canOmitFlow)
            })
        }
    }

    /**
     * Lazy, so the bundle is read on first access after the fragment has its arguments; a missing
     * or wrongly typed ARG_DOC_PAGE crashes here.
     */
    private val docPage: DocPage<*> by lazy {
        requireArguments().getParcelable<DocPage<*>>("ARG_DOC_PAGE")!!
    }
    private val document: Document by lazy { docPage.document() }
    /**
     * getInt and getBoolean fall back to 0 and false if a key is absent, so these two never fail
     * the way docPage can.
     */
    private val docGroup by lazy { requireArguments().getInt("ARG_DOC_GROUP") }
    private val canOmitFlow: Boolean by lazy { requireArguments().getBoolean("ARG_CAN_OMIT_FLOW") }
    override val screenName: String = "documentCamera"

    private val binding by viewBinding(MetamapFragmentDocumentCameraBinding::bind)

    /**
     * Starts on the back lens; the base class changes and reads it through setLensFacing and
     * getLensFacing.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    /**
     * onTakePhotoResult checks this for null only; the file it processes comes from
     * createTempPath.
     */
    override var latestTmpUri: Uri? = null

    /**
     * Registered in a property initializer, so it exists before the fragment starts, as
     * registerForActivityResult requires.
     */
    override val takePhotoResultLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            onTakePhotoResult(isSuccess)
        }

    /**
     * Accepts images and PDFs; a null Uri is ignored by onItemPicked.
     */
    override val itemPickResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ImagePickContract().apply {
            setMimeTypes(arrayOf("image/*", "application/pdf"))
        }) { fileUri ->
            onItemPicked(fileUri)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    /**
     * Does nothing unless auto-capture is on. The analyzer is sized to the overlay and bound next
     * to the base use cases. A detected document starts the timer once and draws its corners; a
     * lost document clears the overlay and cancels the timer. A null result only clears the
     * overlay and leaves any running timer alone. When the timer fires, the take-picture body goes
     * through resumeCapture like a manual tap.
     */
    override fun onUseCasesBound(cameraSelector: CameraSelector) {
        if (!getSmartCaptureManager().isAutoCaptureEnabled()) return

        val analyzer = getSmartProcessor().createImageAnalysis(
            binding.documentDetectionOverlay.width,
            binding.documentDetectionOverlay.height
        )
        // If the provider is null the analyzer is silently not bound, and no detection callbacks
        // arrive.
        getCameraProvider()?.bindToLifecycle(this, cameraSelector, analyzer)

        getSmartProcessor().setDocumentDetectionBody { result ->
            result?.also {
                if (it.isDocumentDetected) {
                    if (!getSmartProcessor().timerRunning) {
                        getSmartProcessor().startTimer()
                    }

                    binding.documentDetectionOverlay.drawPoints(
                        it.points,
                        it.frameHeight,
                        it.frameWidth
                    )
                } else {
                    binding.documentDetectionOverlay.clear()

                    getSmartProcessor().cancelTimer()
                }
            } ?: binding.documentDetectionOverlay.clear()
        }

        getSmartProcessor().setTakePictureBody {
            resumeCapture()
        }
    }

    /**
     * The overlay clear and processor reset run before the view check, so the processor is reset
     * even when the result arrives after the view is gone.
     */
    override fun onImageSaved(file: File) {
        binding.documentDetectionOverlay.clear()
        getSmartProcessor().reset()

        // viewLifecycleOwner throws when there is no view, hence this guard.
        if (view == null) return

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // A detached fragment drops the captured image without navigating.
            val context = context ?: return@launch
            val processResult = processImage(
                file.absolutePath, createMediaMeta(document.type(), isPdf(file))
            )
            // Every non-Success result maps to the generic OTHER media error.
            when (processResult) {
                is DetectionResult.Success -> {
                    val fileName = context.createFileName()
                    // A crop that finds no document keeps the whole picture, so that the file the
                    // step points at is always saved.
                    val bitmap = processResult.bitmap.let {
                        if (getSmartCaptureManager().isAutoCaptureEnabled()) {
                            getSmartProcessor().cropBitmap(it) ?: it
                        } else {
                            it
                        }
                    }
                    if (bitmap != null) {
                        saveBitmap(bitmap, file.absolutePath, fileName)
                    }
                    // With auto-capture the step's first path is the new fileName (the cropped
                    // copy); otherwise it is the original capture path. The last argument is
                    // fileName either way.
                    val docPageStep = DocPageStep(
                        docPage, docGroup,
                        if (getSmartCaptureManager().isAutoCaptureEnabled())
                            fileName
                        else file.absolutePath,
                        fileName
                    )
                    // Analytics and navigation run on Main; the decoding above stays on IO.
                    withContext(Dispatchers.Main) {
                        Analytics.track(
                            DocumentEvent(
                                DocumentSourceEvent(MediaSource.NATIVE_CAMERA.value),
                                documentInfo = toDocumentInfo(docPage)
                            )
                        )
                        navigation.navigateTo(
                            DocumentPreviewFragment.newInstance(docPageStep, true, canOmitFlow)
                        )
                    }
                }
                else -> {
                    withContext(Dispatchers.Main) {
                        navigation.navigateTo(
                            BaseErrorFragment.createNavigationCommand(
                                MediaErrorMapper.map(MediaVerificationError.OTHER, requireContext())
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Re-enables the capture button that the click handler disabled, then hands off to the system
     * camera app. The button update is posted to Main, while the launch happens right away.
     */
    override fun onImageCaptureError(exc: ImageCaptureException) {
        if (view == null) return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.btnCapture.isEnabled = true
        }
        launchNativeCamera(this)
    }

    override fun onCaptureError(exc: Exception) {
        // Fall back to the native camera app
        launchNativeCamera(this)
    }

    override fun setLensFacing(lensFacing: Int) {
        this@DocumentCameraFragment.lensFacing = lensFacing
    }

    override fun getLensFacing(): Int = lensFacing

    override fun getPreviewView(): PreviewView = binding.pvPreviewView

    /**
     * Shows a generic error screen with a retry label instead of the camera.
     */
    override fun showHardwareError() {
        navigation.navigateTo(
            BaseErrorFragment.createNavigationCommand(
                ErrorFactory.create(
                    title = getString(R.string.metamap_hardware_error_heading),
                    message = getString(R.string.metamap_hardware_error_desc),
                    buttonText = getString(R.string.metamap_label_retry)
                )
            )
        )
    }

    /**
     * Pins this screen to the rear-camera setup alongside lensFacing's default.
     */
    override fun useFrontCamera(): Boolean = false

    override fun initPoweredByView(poweredBy: View, useDarkText: Boolean) {
        // The light text is always used here, whatever useDarkText says.
        super.initPoweredByView(poweredBy, false)
    }

    /**
     * Both the capture button and the auto-capture timer come here, so the processor is flagged
     * and put into cooldown before the base class takes the picture.
     */
    override fun resumeCapture() {
        getSmartProcessor().setInCooldown(true)
        getSmartProcessor().startCooldown()
        super.resumeCapture()
    }

    private fun setUpViews() {
        setUpCaptureButton()
        setUpDocumentLabel()
        setUpOverlay()
        setUpGalleryButton()
    }

    /**
     * Disabling the button blocks double taps; only onImageCaptureError re-enables it here,
     * otherwise the screen is left by navigation.
     */
    private fun setUpCaptureButton() {
        binding.btnCapture.setOnClickListener {
            it.isEnabled = false
            Analytics.track(
                ClickEvent(
                    ClickEventSource(),
                    screenName,
                    "capturePhotoButton"
                )
            )
            resumeCapture()
        }
    }

    /**
     * Camera-only flows hide the gallery entry. The debounced listener keeps repeated taps from
     * opening several pickers.
     */
    private fun setUpGalleryButton() {
        if (verificationFlow.isCameraOnly()) {
            binding.ivActionOpenGallery.visibility = View.GONE
        } else {
            binding.ivActionOpenGallery.visibility = View.VISIBLE
            binding.ivActionOpenGallery.setDebouncedClickListener {
                Analytics.track(
                    ClickEvent(
                        ClickEventSource(),
                        screenName,
                        "pickFromGalleryButton"
                    )
                )
                pickFromGallery(this@DocumentCameraFragment)
            }
        }
    }

    /**
     * The side prefix appears only for two-sided driving licences, national IDs and custom docs,
     * excluding the Brazilian licence. For the back page of a two-sided national ID in Mexico with
     * a blank region, the text is "<back side> : <title>\n" followed by the country name. With a
     * region, the second line becomes "Country, Region", and country must then be non-null.
     */
    private fun setUpDocumentLabel() = with(document) {
        val label = getDocumentTitle(requireContext(), document)
        val sideLabel = if (this is DrivingLicense || this is NationalId || this is CustomDoc) {
            (if (this.isTwoSided() && !this.isBrazilianDrivingLicense()) {
                if (docPage.isFront()) R.string.metamap_label_front_side
                else R.string.metamap_label_back_side
            } else null)?.let {
                getString(it) + " : "
            } ?: ""
        } else ""

        val documentCountryName = if (this.region.isNullOrBlank())
            this.country?.name ?: ""
        else "${this.country!!.name}, ${this.region}"

        binding.tvDocumentTitle.text = sideLabel + label + "\n" + documentCountryName
    }

    /**
     * Custom docs hide both overlays. A Brazilian licence gets its own overlay only when
     * auto-capture is off. Every other type uses the generic overlay with a drawable chosen by
     * type and page side. INVISIBLE rather than GONE keeps the hidden overlay's layout space.
     */
    private fun setUpOverlay() = with(binding) {
        if (document is CustomDoc) {
            dcoOverlayBrazilianDL.visibility = View.GONE
            dcoOverlay.visibility = View.GONE
            return@with
        }
        val autoCapture = getSmartCaptureManager().isAutoCaptureEnabled()
        if (document.isBrazilianDrivingLicense()) {
            dcoOverlayBrazilianDL.visibility = if (!autoCapture) View.VISIBLE else View.GONE
            dcoOverlay.visibility = View.INVISIBLE
            dcoOverlayBrazilianDL.documentPreviewImage = (
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.metamap_ic_dl_br_camera
                )
            )
        } else {
            dcoOverlayBrazilianDL.visibility = View.INVISIBLE
            dcoOverlay.showOnlyPreviewImage = autoCapture
            val drawableResId = when (document) {
                is DrivingLicense, is NationalId -> {
                    if (docPage.isFront())
                        R.drawable.metamap_ic_dl_camera
                    else R.drawable.metamap_ic_dl_camera_back
                }
                is Passport -> R.drawable.metamap_ic_passport_camera
                is ProofOfResidency -> R.drawable.metamap_ic_por_camera
                else -> throw IllegalArgumentException("Unhandled document")
            }
            val image = ContextCompat.getDrawable(requireContext(), drawableResId)
            dcoOverlay.documentPreviewImage = image
            // Hide the preview hint after three seconds
            viewLifecycleOwner.lifecycleScope.launch {
                // Runs in the view lifecycle scope, so the delay is cancelled if the view is
                // destroyed first.
                delay(3_000)
                binding.dcoOverlay.documentPreviewImage = null
            }
        }
    }

    /**
     * Handles the system camera app's result: a failed capture or no temp Uri leaves the screen as
     * it is. Unlike onImageSaved, the step uses the new file name for both paths, and preview is
     * opened without the second argument that onImageSaved passes as true.
     */
    private fun onTakePhotoResult(isSuccess: Boolean) {
        if (!isSuccess || latestTmpUri == null) return

        val context = context ?: return
        val tempPath =
            createTempPath(context, "temp")

        // Decoding and saving run on IO, as for the in-app camera. Analytics and navigation
        // switch back to Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Media meta is always built as non-PDF, since a camera photo is never a PDF.
            val result: DetectionResult = processImage(
                tempPath,
                createMediaMeta(document.type(), false)
            )
            when (result) {
                is DetectionResult.Success -> {
                    val finalFileName = context.createFileName()
                    saveBitmap(result.bitmap, tempPath, finalFileName)

                    withContext(Dispatchers.Main) {
                        Analytics.track(
                            DocumentEvent(
                                DocumentSourceEvent(MediaSource.NATIVE_CAMERA.value),
                                documentInfo = toDocumentInfo(docPage)
                            )
                        )
                        navigation.navigateTo(
                            DocumentPreviewFragment.newInstance(
                                DocPageStep(docPage, docGroup, finalFileName, finalFileName),
                                canOmitFlow = canOmitFlow
                            )
                        )
                    }
                }
                else -> withContext(Dispatchers.Main) {
                    navigation.navigateTo(
                        BaseErrorFragment.createNavigationCommand(
                            MediaErrorMapper.map(MediaVerificationError.OTHER, requireContext())
                        )
                    )
                }
            }
        }
    }

    /**
     * Handles a gallery pick. The Uri is copied to a local file, and a failed copy or detached
     * fragment ends silently. A successful media result's filePath replaces the copied path for
     * the rest of the flow. Unlike the camera paths, no document analytics event is sent.
     */
    private fun onItemPicked(fileUri: Uri?) {
        if (fileUri == null) return

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val file = copyUriToFile(this@DocumentCameraFragment, fileUri) ?: return@launch
            val context = (context ?: return@launch)

            val mediaMeta = createMediaMeta(document.type(), isPdf(file))
            val mediaResult = createMediaResult(context, file, mediaMeta)
            // showErrorIfFailure is treated as having shown an error when it returns true, so the
            // coroutine just stops.
            if (showErrorIfFailure(mediaResult)) return@launch
            val imageFilePath =
                if (mediaResult is MediaResult.Success) mediaResult.filePath else file.path

            val detectionResult =
                processImage(
                    imagePath = imageFilePath, mediaMeta = mediaMeta
                )
            if (showErrorIfFailure(detectionResult)) return@launch

            val finalFileName = context.createFileName()
            // The cast is reached only after showErrorIfFailure returned false for this result.
            val finalBitmap = (detectionResult as DetectionResult.Success).bitmap
            saveBitmap(finalBitmap, imageFilePath, finalFileName)
            withContext(Dispatchers.Main) {
                navigation.navigateTo(
                    DocumentPreviewFragment.newInstance(
                        DocPageStep(docPage, docGroup, imageFilePath, finalFileName),
                        canOmitFlow = canOmitFlow
                    )
                )
            }
        }
    }

    /**
     * A permanent denial leaves the camera for an info screen; a plain denial instead shows the
     * rationale below.
     */
    override fun onPermissionPermanentlyDenied(permission: String) {
        navigation.navigateTo(
            PermissionDenialInfoFragment.create(permission)
        )
    }

    /**
     * The processor outlives this view, so its state is reset before the base class tears down the
     * camera.
     */
    override fun onDestroyView() {
        getSmartProcessor().reset()
        super.onDestroyView()
    }

    override fun onPermissionDenied(vararg permission: String) {
        onPermissionRationaleShown()
    }

    /**
     * Looked up from AppComponentHolder on each call rather than stored in a field.
     */
    private fun getSmartProcessor(): DocumentSmartProcessor {
        return AppComponentHolder.component().appModule.documentSmartProcessor
    }

    private fun getSmartCaptureManager(): SmartCaptureManager {
        return AppComponentHolder.component().appModule.smartCaptureManager
    }
}
