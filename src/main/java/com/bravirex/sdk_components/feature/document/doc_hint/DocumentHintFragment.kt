/*
 * Shows the pre-capture hint screen for one page of a document and offers four actions: camera
 * capture, gallery or file pick, skip and omit. The page, group and flags come from the bundle
 * built by destination. DocSkipVm's state flow drives what is visible: Content rebuilds the screen
 * through setValues, and Loading hides the actions through updateButtons. A picked file goes
 * through several steps on an IO coroutine: it is copied, wrapped in a media result, run through
 * detection and saved as a bitmap. The fragment then switches to the main thread and opens the
 * preview screen.
 */
package com.bravirex.sdk_components.feature.document.doc_hint

import analytics.Analytics
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import checks.isBrazilianDocument
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import coil.imageLoader
import coil.request.ImageRequest
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentHintBinding
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.core.utils.pickFromGallery
import com.bravirex.sdk_components.core.utils.copyUriToFile
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentCameraFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentPreviewFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectPorTypeFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.widget.MetamapIconButton
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import events.DocumentEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import documents.getDocumentTitle
import mappers.toDocumentInfo
import media.DetectionResult
import media.ImagePickContract
import media.ItemPickHost
import media.MediaResult
import media.createMediaResult
import media.processImage
import media.isPdf
import media.createFileName
import media.saveBitmap
import clicks.setDebouncedClickListener
import media.setTintedImageResource
import media.createMediaMeta
import navigation.Destination
import tracking.DocumentHintScreenEvent
import tracking.DocumentSourceEvent

class DocumentHintFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_document_hint),
    ItemPickHost {
    override val screenName: String = "documentHint"

    /**
     * Read lazily so requireArguments runs only after the fragment has arguments. The !! makes the
     * first access throw if the bundle was not built by destination.
     */
    private val docPage by lazy { requireArguments().getParcelable<DocPage<*>>(ARG_DOC_PAGE)!! }
    /**
     * Missing keys give getInt's default of 0 and getBoolean's default of false.
     */
    private val documentGroup by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }
    private val skippable by lazy { requireArguments().getBoolean(ARG_SKIPPABLE) }
    private val canOmit by lazy { requireArguments().getBoolean(ARG_CAN_OMIT) }

    internal val binding by ViewBindingDelegate { fragment ->
        MetamapFragmentDocumentHintBinding.bind(fragment.requireView())
    }
    /**
     * The factory builds DocSkipVm from the app component's doc hint repo and prefetch data
     * holder. Skip, omit and the state collected in setObserver all go through this one instance.
     */
    private val docSkipVm by viewModels<DocSkipVm> {
        viewModelFactory {
            initializer {
                createSavedStateHandle()
                DocSkipVm(
                    AppComponentHolder.component().repoModule.docHintRepo,
                    AppComponentHolder.component().prefetchDataHolder()
                )
            }
        }
    }

    /**
     * Its MIME types are set in onCreate, which runs before any click can launch
     * itemPickResultLauncher.
     */
    private val pickDocumentContract = ImagePickContract()

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // The toolbar back arrow is shown only on the front page.
        toolbar.setBackImageVisible(docPage.isFront())
    }

    /**
     * Launcher for picking a document file.
     */
    override val itemPickResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(pickDocumentContract) { documentUri ->
            handlePickedItem(this, documentUri)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracking only when savedInstanceState is null keeps a recreated fragment from logging
        // the screen a second time.
        if (savedInstanceState == null) Analytics.track(
            DocumentEvent(DocumentHintScreenEvent(), documentGroup)
        )
        val doc = docPage.document()
        // A PDF-only custom document limits the picker to PDFs; every other document accepts both
        // images and PDFs.
        when {
            doc is CustomDoc && doc.isPdfOnly -> {
                pickDocumentContract.setMimeTypes(arrayOf("application/pdf"))
            }
            else -> {
                pickDocumentContract.setMimeTypes(arrayOf("image/*", "application/pdf"))
            }
        }
    }

    /**
     * Called by itemPickResultLauncher with this same fragment. A null context or a null Uri (the
     * pick was cancelled) ends the call with no effect. Each failing step stops the coroutine
     * after showErrorIfFailure has reported the failure.
     */
    private fun handlePickedItem(
        fragment: DocumentHintFragment,
        documentUri: Uri?,
    ) {
        val context = fragment.context ?: return
        if (documentUri == null) return
        // Runs on the view lifecycle scope, so leaving the view cancels the pipeline.
        // viewLifecycleOwner must exist when the pick result arrives.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            //Save source item to file
            val file = copyUriToFile(
                fragment = fragment,
                uri = documentUri
            ) ?: return@launch

            // filePath always keeps the copied file, while documentPath may be replaced by the
            // processed path from a successful media result.
            val filePath = file.path
            var documentPath = filePath
            // The PDF flag is passed into both media metas, so creation and detection know the
            // source format.
            val isPdfFile = isPdf(file)
            //Create result
            val mediaResult = createMediaResult(
                context = context,
                file = file,
                source = createMediaMeta(docPage.document().type(), isPdfFile)
            )
            //Handle an error
            if (fragment.showErrorIfFailure(mediaResult)) return@launch
            // Only a Success result carries a new path; detection then reads that path instead of
            // the raw copy.
            if (mediaResult is MediaResult.Success) {
                documentPath = mediaResult.filePath
            }
            //Detect an item
            val detectionResult = processImage(
                imagePath = documentPath,
                mediaMeta = createMediaMeta(docPage.document().type(), isPdfFile)
            )
            //Handle an error
            if (fragment.showErrorIfFailure(detectionResult)) return@launch
            // The generated name is used for the saved bitmap and, outside the PDF-only branch, as
            // the upload path.
            val imageName = context.createFileName()
            //Get result bitmap
            val result = (detectionResult as DetectionResult.Success).bitmap
            //Save result to the file
            saveBitmap(result, documentPath, imageName)
            //Launch preview screen
            withContext(Dispatchers.Main) {
                //If the document is a PDF-only custom document
                if (docPage.document() is CustomDoc && (docPage.document() as CustomDoc).isPdfOnly) {
                    // Only the copied file's extension is checked here. For example, an image
                    // picked for a PDF-only document ends in a toast and no navigation.
                    if (file.extension == "pdf") {
                        Analytics.track(
                            DocumentEvent(
                                DocumentSourceEvent(MediaSource.GALLERY.value),
                                documentInfo = toDocumentInfo(docPage)
                            )
                        )
                        // For PDF-only documents the upload path is the copied PDF itself
                        // (filePath), while the preview shows documentPath.
                        navigation.navigateTo(
                            DocumentPreviewFragment.newInstance(
                                docPageStep = DocPageStep(
                                    page = docPage,
                                    group = documentGroup,
                                    imagePath = documentPath,
                                    uploadPath = filePath
                                ),
                                canOmitFlow = canOmit
                            )
                        )
                    } else {
                        Toast.makeText(
                            context,
                            getString(R.string.metamap_error_message_wrong_multi_custom_doc_file_format),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    Analytics.track(
                        DocumentEvent(
                            DocumentSourceEvent(MediaSource.GALLERY.value),
                            documentInfo = toDocumentInfo(docPage)
                        )
                    )
                    // For all other documents the upload path is imageName, the bitmap written by
                    // saveBitmap, rather than the copied file.
                    navigation.navigateTo(
                        DocumentPreviewFragment.newInstance(
                            docPageStep = DocPageStep(
                                page = docPage,
                                group = documentGroup,
                                imagePath = documentPath,
                                uploadPath = imageName
                            ),
                            canOmitFlow = canOmit
                        )
                    )
                }
            }
        }
    }

    /**
     * On a two-sided document the middle image shows the current side and a second image shows the
     * other side. On the front page the front icon is in the middle and imageResId is at the end.
     * On the back page imageResId is in the middle and the front icon is at the start. A
     * single-sided document shows the front icon on the front page and imageResId otherwise.
     */
    private fun bindDocumentImage(twoSidedDocument: Boolean, imageResId: Int) {
        if (twoSidedDocument) {
            binding.ivDocumentImage.visibility = View.GONE
            binding.ivTwoSidedDocumentMiddleImage.visibility = View.VISIBLE
            binding.ivTwoSidedDocumentStartImage.visibility =
                if (docPage.isFront()) View.GONE else View.VISIBLE
            binding.ivTwoSidedDocumentEndImage.visibility =
                if (docPage.isFront()) View.VISIBLE else View.GONE

            if (docPage.isFront()) {
                binding.ivTwoSidedDocumentMiddleImage.setTintedImageResource(R.drawable.metamap_ic_national_id_front)
                binding.ivTwoSidedDocumentEndImage.setTintedImageResource(imageResId)
            } else {
                binding.ivTwoSidedDocumentMiddleImage.setTintedImageResource(imageResId)
                binding.ivTwoSidedDocumentStartImage.setTintedImageResource(R.drawable.metamap_ic_national_id_front)
            }
        } else {
            val documentImage =
                if (docPage.isFront()) R.drawable.metamap_ic_national_id_front else imageResId
            binding.ivDocumentImage.setTintedImageResource(documentImage)
        }
    }

    /**
     * The listeners are set before the observer starts. Content can then arrive at once and call
     * setValues while the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        setObserver()
    }

    private fun setListeners() {
        // The primary button opens the camera screen with the same page, group and omit flag.
        binding.btnActionPrimary.setDebouncedClickListener {
            Analytics.track(
                ClickEvent(
                    source = ClickEventSource(),
                    screenName = screenName,
                    label = "capturePhotoButton"
                )
            )
            navigation.navigateTo(
                DocumentCameraFragment.newInstance(
                    docPage = docPage,
                    docGroup = documentGroup,
                    canOmitFlow = canOmit
                )
            )
        }

        // Custom documents are skipped at once. Every other type first asks for confirmation in
        // showSkipBackDialog.
        binding.utvSkip.setDebouncedClickListener {
            if (docPage.document() is CustomDoc) {
                docSkipVm.skip(docPage.document().type(), documentGroup)
            } else {
                showSkipBackDialog()
            }
        }

        // Omit goes straight to the view model with no confirmation.
        binding.utvOmit.setDebouncedClickListener {
            docSkipVm.omit(docPage.document().type(), documentGroup)
        }

        // The callback is bound to the view lifecycle, so it is removed with the view. A back
        // press on the back page opens the exit screen; on the front page it falls back to the
        // base backPressCallback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (! docPage.isFront())
                    navigation.navigateTo(ExitFragment.createDestination())
                else
                    backPressCallback.handleOnBackPressed()
            }
        })
    }

    private fun setObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Content rebuilds the full screen through setValues, Loading switches to the spinner
            // through updateButtons, Navigate opens the next step.
            docSkipVm.state.collect {
                when (it) {
                    is DocSkipVm.State.Content  -> setValues()

                    is DocSkipVm.State.Loading  -> updateButtons()

                    is DocSkipVm.State.Navigate -> {
                        // Reset, so that the view made again on the way back does not move on again.
                        docSkipVm.reset()
                        navigation.openNextStep()
                    }

                    is DocSkipVm.State.Error    -> {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.metamap_label_something_went_wrong),
                            Toast.LENGTH_LONG
                        ).show()
                        // As with Navigate, the state is reset once the toast is shown.
                        docSkipVm.reset()
                    }
                }
            }
        }
    }

    /**
     * Resets primary visibility and hides the spinner, so it also undoes updateButtons when the
     * state returns to Content.
     */
    fun setValues() {
        binding.btnActionPrimary.visibility = View.VISIBLE
        binding.pbLoading.visibility = View.GONE
        // The primary label is always the take-photo string, even for PDF-only documents, where
        // the button is later hidden.
        binding.btnActionPrimary.text = requireContext().getString(R.string.metamap_label_take_photo)

        // In a camera-only flow the gallery button is hidden and no listener is
        // set.
        if (verificationFlow.isCameraOnly()) {
            binding.btnActionSecondary.visibility = View.GONE
        } else {
            binding.btnActionSecondary.visibility = View.VISIBLE
            // A new listener is set each time setValues runs and replaces the previous one.
            binding.btnActionSecondary.setDebouncedClickListener {
                Analytics.track(
                    ClickEvent(
                        source = ClickEventSource(),
                        screenName = screenName,
                        label = "pickFromGalleryButton"
                    )
                )
                // This launches the picker through the fragment as ItemPickHost, so the result
                // reaches itemPickResultLauncher.
                pickFromGallery(this)
            }
        }

        val document = docPage.document()

        // The subtitle is the country name alone, or the name and the secondary info joined by ",
        // " when that info is not blank. For example, country A with info B gives "A, B". The
        // subtitle is empty when there is no country.
        binding.tvDocumentSubtitle.text =
            if (document.country != null) {
                if (document.secondaryInfo().isNullOrBlank()) {
                    String.format("%s", document.country?.name)
                } else {
                    String.format("%s, %s", document.country?.name, document.secondaryInfo())
                }
            } else
                ""

        binding.tvDocumentTitle.text = getDocumentTitle(requireContext(), document)
        // The description is only made visible, never hidden here. A custom document with an empty
        // description keeps whatever visibility the layout gives it.
        if (document is CustomDoc) {
            if (document.description.isNotEmpty()) {
                binding.tvDocumentDescription.visibility = View.VISIBLE
                binding.tvDocumentDescription.text = document.description
            }
        }

        // Brazilian documents count as single-sided even when isTwoSided is true, so they get no
        // side label and a single image.
        val isTwoSidedDocument = (document.isTwoSided() && ! isBrazilianDocument(document))

        // The side label is set only for two-sided documents; otherwise it keeps the layout's
        // text.
        if (isTwoSidedDocument) {
            val labelRes =
                if (docPage.isFront()) R.string.metamap_label_front_side else R.string.metamap_label_back_side
            binding.tvSideLabel.text = requireContext().getString(labelRes)
        }

        // The branch picks the secondary button's text and icon and the hint image. Any type not
        // listed here throws, including ProofOfResidency, which destination sends to another
        // screen.
        when (document) {
            is Passport             -> {
                binding.btnActionSecondary.text = requireContext().getString(R.string.metamap_label_attach_file)
                binding.btnActionSecondary.setIconResource(R.drawable.metamap_ic_attachfileicon)
                binding.ivDocumentImage.setTintedImageResource(R.drawable.metamap_ic_passport)
            }

            is NationalId           -> {
                binding.btnActionSecondary.setIconResource(R.drawable.metamap_ic_gallery)
                binding.btnActionSecondary.text = requireContext().getString(R.string.metamap_label_gallery)
                bindDocumentImage(isTwoSidedDocument, R.drawable.metamap_ic_national_id_back)
            }

            is DrivingLicense       -> {
                binding.btnActionSecondary.text = requireContext().getString(R.string.metamap_label_gallery)
                binding.btnActionSecondary.setIconResource(R.drawable.metamap_ic_gallery)

                if (isBrazilianDocument(docPage.document())) {
                    // The Brazilian licence image is set without tint, unlike every other hint
                    // image.
                    binding.ivDocumentImage.setImageResource(R.drawable.metamap_ic_br_driving_licence)
                } else {
                    bindDocumentImage(isTwoSidedDocument, R.drawable.metamap_ic_driving_license_back)
                }
            }

            is CustomDoc            -> {
                // PDF-only documents cannot be photographed, so only the gallery button stays.
                if (document.isPdfOnly) {
                    binding.btnActionPrimary.visibility = View.GONE
                }
                binding.btnActionSecondary.text = requireContext().getString(R.string.metamap_label_gallery)
                binding.btnActionSecondary.setIconResource(R.drawable.metamap_ic_gallery)
                // This spinner is hidden only by PreviewTarget.onSuccess, so it stays visible if
                // loading fails.
                binding.pbDocumentImage.visibility = View.VISIBLE

                val image = binding.ivDocumentImage
                // The page picks sample 0 for the front and 1 for the back. A back page therefore
                // needs at least two sample images, or the lookup throws.
                val index = if (docPage.isFront()) 0 else 1
                val sample = document.sampleImages[index]
                val imageLoader = image.context.imageLoader
                // The request delivers to PreviewTarget, which draws into the same ImageView and
                // hides pbDocumentImage.
                val request = ImageRequest.Builder(image.context)
                    .data(sample)
                    .target(image)
                    .target(PreviewTarget(image, this))
                imageLoader.enqueue(request.build())
            }

            else                    -> {
                throw IllegalArgumentException("Document type not found")
            }
        }
        // This matches updateButtons, which uses INVISIBLE for exactly the controls shown here.
        binding.utvSkip.visibility = if (skippable) View.VISIBLE else View.GONE
        binding.utvOmit.visibility = if (canOmit && docPage.isFront()) View.VISIBLE else View.GONE
    }

    /**
     * Builds the confirmation dialog from a custom layout. The title is hidden, and the confirm
     * and close buttons both cancel the dialog.
     */
    private fun showSkipBackDialog() {
        val alertDialog = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.metamap_alert_dialog, null)
        alertDialog.setView(dialogView)

        val dialog = alertDialog.create()

        val titleTV = dialogView.findViewById<TextView>(R.id.tvTextTitle)!!
        titleTV.visibility = View.GONE

        val descriptionTV = dialogView.findViewById<TextView>(R.id.tvTextDescription)!!
        descriptionTV.text = getString(R.string.metamap_skip_back_alert_description)

        val skipBtn = dialogView.findViewById<MetamapIconButton>(R.id.btnSkipSubmit)!!
        skipBtn.text = getString(R.string.metamap_skip_back_alert_button_text)
        skipBtn.isEnabled = true

        // On confirm the dialog closes first, then the skip goes through the same view model call
        // as for custom documents.
        dialogView.findViewById<MetamapIconButton>(R.id.btnSkipSubmit)!!.setOnClickListener {
            onSkipConfirmed(dialog, this, it)
        }

        dialogView.findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener {
            onDialogClose(dialog, it)
        }

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSkipConfirmed(dialog: AlertDialog, fragment: DocumentHintFragment, view: View) {
        dialog.cancel()
        fragment.docSkipVm.skip(fragment.docPage.document().type(), fragment.documentGroup)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDialogClose(dialog: AlertDialog, view: View) {
        dialog.cancel()
    }

    /**
     * Hides the actions while Loading and shows the spinner. A control setValues would show
     * becomes INVISIBLE so the layout keeps its space; one that is already absent stays GONE. For
     * example, a skippable page with canOmit on the back side gets an INVISIBLE skip and a GONE
     * omit.
     */
    fun updateButtons() {
        val document = docPage.document()
        binding.btnActionPrimary.visibility =
            if (document is CustomDoc && document.isPdfOnly) View.GONE else View.INVISIBLE
        binding.btnActionSecondary.visibility = if (verificationFlow.isCameraOnly()) View.GONE else View.INVISIBLE
        binding.utvSkip.visibility = if (skippable) View.INVISIBLE else View.GONE
        binding.utvOmit.visibility = if (canOmit && docPage.isFront()) View.INVISIBLE else View.GONE
        binding.pbLoading.visibility = View.VISIBLE
    }

    companion object {
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_SKIPPABLE = "ARG_SKIPPABLE"
        private const val ARG_CAN_OMIT = "ARG_CAN_OMIT"

        /**
         * Builds the navigation target for a page. ProofOfResidency pages go to the type selection
         * screen instead, and skippable is dropped there.
         */
        @JvmStatic
        fun <T : Document> destination(
            docPage: DocPage<T>,
            documentGroup: Int,
            skippable: Boolean = false,
            canOmit: Boolean,
        ): Destination {
            if (docPage.document() is ProofOfResidency) {
                // The cast to DocPage<ProofOfResidency> relies on the type check just above.
                return SelectPorTypeFragment.destination(docPage as DocPage<ProofOfResidency>, documentGroup, canOmit)
            }
            // The bundle keys are the ones the lazy fields read, so every field can be found when
            // the fragment opens.
            return Destination(
                actionId = R.id.toDocumentHint,
                args = Bundle().apply {
                    putParcelable(ARG_DOC_PAGE, docPage)
                    putInt(ARG_DOCUMENT_GROUP, documentGroup)
                    putBoolean(ARG_SKIPPABLE, skippable)
                    putBoolean(ARG_CAN_OMIT, canOmit)
                }
            )
        }
    }
}
