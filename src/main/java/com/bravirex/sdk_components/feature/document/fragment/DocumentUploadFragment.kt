/*
 * Shows the captured document page, starts its upload and reacts to the upload result. onCreate
 * copies the page step from the arguments into finalDocPageStep and submits it to DocUploadVm.
 * onViewCreated lays out the preview and frame overlays, starts collecting the view model state
 * and registers the back handler. An error pops back one or two screens, logs analytics, bumps a
 * retry count kept in the fragment's own arguments and opens an error screen. A success may
 * rebuild the page from the response, records the document, then opens the next step or the hint
 * for the second side, and finally deletes the upload file.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentUploadBinding
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.camera.smart_capture.DocumentSmartProcessor
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.document.doc_hint.DocSkipVm
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature.document.viewmodel.DocUploadVm
import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import analytics.trackEvent
import analytics.AnalyticsEvent
import kc.DocumentAnalytics
import kc.DocumentSuccessAnalytics
import ce.documentType
import documents.isBrazilianDrivingLicense
import extensions.dpToPixels
import views.loadImage
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import navigation.Destination
import errorscreens.ErrorFactory

/**
 * Shows one uploaded document page and decides where the flow goes once the upload finishes.
 */
internal class DocumentUploadFragment : BaseVerificationFragment(R.layout.metamap_fragment_document_upload) {

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    override fun initPoweredByView(poweredBy: View, useDarkText: Boolean) {
        poweredBy.visibility = View.GONE
    }

    override val screenName: String = "documentUpload"

    private val binding by viewBinding(MetamapFragmentDocumentUploadBinding::bind)

    /**
     * Set from originalDocPageStep in onCreate and replaced on success when the response names a
     * documentId, so reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var finalDocPageStep: DocPageStep<*>

    /**
     * The !! fails with a NullPointerException when the fragment was not built through
     * newInstance, which is the only code shown that puts this key.
     */
    private val originalDocPageStep: DocPageStep<*> by lazy {
        requireArguments().getParcelable<DocPageStep<*>>(ARG_DOC_PAGE_STEP)!!
    }

    /**
     * getBoolean returns false when the key is absent, and the same holds for canOmit below.
     */
    private val showFrames by lazy { requireArguments().getBoolean(ARG_SHOW_FRAMES) }

    private val canOmit by lazy { requireArguments().getBoolean(ARG_CAN_OMIT) }

    /**
     * Both view models are built from the app component and are scoped to this fragment by
     * viewModels, so they outlive a recreated view.
     */
    private val docUploadVm: DocUploadVm by viewModels {
        viewModelFactory {
            initializer {
                val appGraph = AppComponentHolder.component()
                DocUploadVm(
                    appGraph.repoModule.docUploadRepo,
                    appGraph.prefetchDataHolder(),
                    appGraph.repoModule.documentConsentRuntimeRepo,
                    appGraph.toolsModule.countriesRepo
                )
            }
        }
    }

    private val docSkipVm: DocSkipVm by viewModels {
        viewModelFactory {
            initializer {
                val appGraph = AppComponentHolder.component()
                DocSkipVm(
                    appGraph.repoModule.docHintRepo,
                    appGraph.prefetchDataHolder()
                )
            }
        }
    }

    /**
     * This getter and smartProcessor below look up the component again on every access instead of
     * caching it.
     */
    private val dcoSettings
        get() = AppComponentHolder.component().appModule.smartCaptureManager

    private val smartProcessor
        get() = AppComponentHolder.component().appModule.documentSmartProcessor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is assigned before the upload starts so the state observer always has a step to
        // fall back on.
        finalDocPageStep = originalDocPageStep
        // The page is submitted in onCreate rather than onViewCreated, so recreating only the view
        // does not submit it again.
        docUploadVm.submitPage(originalDocPageStep)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are set up before the observer, so navigation from a quick result starts from
        // a finished layout.
        setUpViews()
        setUpObserver()
        setUpBackHandler()
    }

    /**
     * Tracks the error, counts the retry and navigates to [destination].
     */
    fun navigateTo(destination: Destination, errorCode: String, errorDescription: String? = null) {
        // The event is named after the document type and carries the retry count from before the
        // increment below; a first error reports 0 and leaves the count at 1.
        trackEvent(
            AnalyticsEvent(
                data = DocumentAnalytics(
                    errorCode = errorCode,
                    errorText = errorDescription,
                    retryCount = retryCount
                ),
                name = originalDocPageStep.page.documentType
            )
        )
        incrementRetryCount()
        navigation.navigateTo(destination)
    }

    /**
     * Hides the frames when they are not requested or when the picture was taken
     * with the [DocumentSmartProcessor], and shows the document image larger.
     */
    private fun setUpViews() {
        // Frames stay only when they were requested and the smart processor did not take the
        // picture; in every other case the overlay is hidden and the image is re-anchored.
        if (showFrames && !smartProcessor.pictureTaken) {
            // we show frames when: user took the picture not using DCO with Smart Processor
        } else {
            // We need to remove the frames
            binding.dcoOverlay.visibility = View.INVISIBLE
            // Move document image closer
            ConstraintSet().apply {
                // Cloning the root keeps every existing constraint, so only the two connections
                // below change.
                clone(binding.root)
                // The bottom margin comes from a dimension resource, while the top gap is 20dp
                // converted to pixels for the device.
                val toBottomOfRoot = resources.getDimension(R.dimen._100sdp).toInt()
                val topFromTitle = requireContext().dpToPixels(20f)
                connect(
                    /* startID = */ R.id.ivDocumentUpload,
                    /* startSide = */ ConstraintSet.BOTTOM,
                    /* endID = */ R.id.root,
                    /* endSide = */ ConstraintSet.BOTTOM,
                    /* margin = */ toBottomOfRoot
                )
                connect(
                    /* startID = */ R.id.ivDocumentUpload,
                    /* startSide = */ ConstraintSet.TOP,
                    /* endID = */ R.id.tvTitle,
                    /* endSide = */ ConstraintSet.BOTTOM,
                    /* margin = */ topFromTitle
                )
            }.applyTo(binding.root)

            // FIT_CENTER shows the whole document inside the new bounds without cropping it.
            binding.ivDocumentUpload.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // This block runs after the one above, so with frames requested and a smart-processor
        // picture, the else branch here can set dcoOverlay back to VISIBLE when auto capture is
        // off.
        if (showFrames) {
            val document = originalDocPageStep.page.document()
            when {
                // Custom documents get neither overlay.
                document is CustomDoc -> {
                    binding.dcoOverlayBrazilianDL.visibility = View.GONE
                    binding.dcoOverlay.visibility = View.GONE
                }
                // A Brazilian driving license uses its own overlay; the generic one is INVISIBLE
                // rather than GONE, so it still takes up its layout space.
                document.isBrazilianDrivingLicense() -> {
                    binding.dcoOverlayBrazilianDL.visibility = if (dcoSettings.isAutoCaptureEnabled()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    binding.dcoOverlay.visibility = View.INVISIBLE
                }
                else -> {
                   binding.dcoOverlay.visibility = if (dcoSettings.isAutoCaptureEnabled()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }

        // The preview loads imagePath, while uploadPath is the file that is deleted after a
        // successful upload.
        binding.ivDocumentUpload.loadImage(
            /* path = */ originalDocPageStep.imagePath
        )
    }

    private fun setUpBackHandler() {
        // The callback is tied to viewLifecycleOwner, so it is removed with the view, and back
        // always leads to the exit screen instead of popping.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.navigateTo(ExitFragment.createDestination())
                }
            }
        )
    }

    /**
     * Observes UI state and triggers necessary navigations.
     */
    private fun setUpObserver() {
        // launchWhenStarted suspends the collection while the fragment is below STARTED, so no
        // navigation runs while it is in the background.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            docUploadVm.state.collect { state ->
                when (state) {
                    is DocUploadVm.UploadState.Error -> {
                        val verificationError = state.error.type
                        // The error code is mapped to an enum entry that supplies the title,
                        // subtitle and icon used below.
                        val errorEnum = MediaVerificationError.fromCode(verificationError.code)

                        val (toolbarTitleRes, error, errorDescription) = Triple(
                            errorEnum.title,
                            requireContext().getString(errorEnum.title),
                            requireContext().getString(errorEnum.subtitle)
                        )

                        // Go back once, and once more for document reuse errors
                        navigation.back()
                        // A reuse error pops one more screen than other errors, as listed in
                        // reuseErrors.
                        if (verificationError in reuseErrors) {
                            navigation.back()
                        }

                        val destination = BaseErrorFragment.createNavigationCommand(
                            ErrorFactory.create(
                                title = error,
                                message = errorDescription,
                                buttonText = getString(R.string.metamap_label_retry),
                                iconRes = errorEnum.iconRes,
                                error = verificationError
                            )
                        )

                        // Use custom navigateTo method
                        navigateTo(destination, verificationError.code.orEmpty())
                    }

                    is DocUploadVm.UploadState.Success -> {
                        trackEvent(
                            AnalyticsEvent(
                                data = DocumentSuccessAnalytics(),
                                name = originalDocPageStep.page.documentType
                            )
                        )
                        // When the response has a documentId, the page is rebuilt from it with the
                        // same page number, group and paths; otherwise the original step stays. An
                        // unknown documentId makes buildDocPage throw.
                        finalDocPageStep = run {
                            val response = state.response
                            state.response?.documentId?.let {
                                DocPageStep(
                                    page = buildDocPage(response!!, originalDocPageStep.page.page),
                                    group = originalDocPageStep.group,
                                    imagePath = originalDocPageStep.imagePath,
                                    uploadPath = originalDocPageStep.uploadPath
                                )
                            } ?: originalDocPageStep
                        }

                        val currentPage = finalDocPageStep.page

                        // The document that is recorded is the one from the possibly rebuilt step,
                        // not from the original arguments.
                        docUploadVm.addDocument(finalDocPageStep.page.document())

                        // A null response or a null isSkipped counts as not skipped.
                        if (state.response?.isSkipped == true) {
                            // Skip if marked in response
                            navigation.openNextStep()
                        } else {
                            when {
                                // A Brazilian driving license asks DocSkipVm to skip the rest of
                                // this type and group, then goes straight to the next step without
                                // asking for a second side.
                                currentPage.document().isBrazilianDrivingLicense() -> {
                                    docSkipVm.skip(
                                        type = currentPage.document().type(),
                                        group = finalDocPageStep.group
                                    )
                                    navigation.openNextStep()
                                }

                                // Only the front of a two-sided document leads to another capture;
                                // the next page number is current plus one, so page 1 leads to
                                // page 2.
                                currentPage.document().isTwoSided() && currentPage.isFront() -> {
                                    // If there is another page - go to next
                                    val page = state.response?.documentId?.let {
                                        buildDocPage(state.response!!, currentPage.page + 1)
                                    } ?: finalDocPageStep.page
                                        .copy(page = currentPage.page + 1)

                                    // The hint is skippable only when the response says canSkip is
                                    // true, and canOmit is passed through unchanged from the
                                    // arguments.
                                    navigation.navigateTo(DocumentHintFragment.destination(
                                        docPage = page,
                                        documentGroup = finalDocPageStep.group,
                                        skippable = state.response?.canSkip == true,
                                        canOmit = canOmit
                                    ))
                                }

                                else -> {
                                    // If no more pages - finish
                                    navigation.openNextStep()
                                }
                            }
                        }

                        // After success delete the uploaded file
                        AppFileManager.deleteFile(originalDocPageStep.uploadPath)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Builds a [DocPage] from an upload response.
     */
    fun buildDocPage(response: DocUploadResponse, page: Int): DocPage<out Document> {
        // The country is looked up only when the response has one; otherwise null goes into the
        // document.
        val country = response.country?.let {
            docUploadVm.findCountry(it)
        }

        // Only three ids are mapped; any other value, null included, throws
        // IllegalArgumentException.
        return when(response.documentId) {
            "passport" -> {
                DocPage(
                    document = Passport(country),
                    page = page
                )
            }
            "driving-license" -> {
                DocPage(
                    document = DrivingLicense(country),
                    page = page
                )
            }
            "national-id" -> {
                DocPage(
                    document = NationalId(country),
                    page = page
                )
            }
            else -> throw IllegalArgumentException("Unhandled document id")
        }
    }

    companion object {

        private const val ARG_DOC_PAGE_STEP = "ARG_DOC_PAGE_STEP"
        private const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"
        private const val ARG_CAN_OMIT = "ARG_CAN_OMIT"
        private const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"

        /**
         * Errors in this list make the error handler pop two screens instead of one.
         */
        private val reuseErrors = listOf(
            MediaVerificationError.DOCUMENT_REUSE_TYPE_MISMATCH,
            MediaVerificationError.DOCUMENT_REUSE_COUNTRY_MISMATCH,
            MediaVerificationError.DOCUMENT_REUSE_SIDE_MISMATCH,
            MediaVerificationError.DOCUMENT_REUSE_SUBTYPE_MISMATCH,
            MediaVerificationError.DOCUMENT_PHOTO_DUPLICATE_INPUT,
            MediaVerificationError.DOCUMENT_OCCLUDE
        )

        /**
         * Create navigation command to launch this fragment.
         *
         * @param docPageStep Step with images of uploaded doc.
         * @param showFrames Whether the document frames should be shown.
         * @param canOmit Whether the document can be omitted.
         */
        fun newInstance(
            docPageStep: DocPageStep<*>,
            showFrames: Boolean,
            canOmit: Boolean
        ): Destination {
            // No retry count is stored here, so retryCount reads 0 until incrementRetryCount first
            // writes it.
            return Destination(
                R.id.toDocumentUpload, Bundle().apply {
                    putParcelable(ARG_DOC_PAGE_STEP, docPageStep)
                    putBoolean(ARG_SHOW_FRAMES, showFrames)
                    putBoolean(ARG_CAN_OMIT, canOmit)
                }
            )
        }
    }

    private fun incrementRetryCount() {
        // The count is written back into the fragment's own arguments bundle, so it stays with
        // this fragment instance and its saved arguments.
        requireArguments().apply { putInt(ARG_RETRY_COUNT, retryCount + 1) }
    }

    /**
     * The getter returns 0 when the key was never written.
     */
    private val retryCount get() = requireArguments().getInt(ARG_RETRY_COUNT, 0)
}
