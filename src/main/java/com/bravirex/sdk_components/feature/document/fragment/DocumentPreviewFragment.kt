/*
 * Previews a captured document page and sends the upload either to CPF entry or straight to the
 * upload screen. The page step, frame flag and omit flag come from arguments set by newInstance,
 * and they are passed on unchanged to whichever destination follows.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import checks.isBrazilianDocument
import clicks.setDebouncedClickListener
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentPreviewBinding
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import navigation.Destination
import views.loadImage

/** Shows the page's picture: retake goes back to where it came from, upload sends it. */
internal class DocumentPreviewFragment : BaseVerificationFragment(R.layout.metamap_fragment_document_preview) {

    override val screenName: String = "documentPreview"

    /**
     * Read lazily and asserted non-null, so opening the fragment without newInstance's bundle
     * fails the first time the value is read.
     */
    private val docPageStep by lazy { requireArguments().getParcelable<DocPageStep<*>>(ARG_DOC_PAGE_STEP)!! }
    private val showFrames by lazy { requireArguments().getBoolean(ARG_SHOW_FRAMES) }
    private val canOmitFlow by lazy { requireArguments().getBoolean(ARG_CAN_OMIT_FLOW) }

    private val binding by viewBinding(MetamapFragmentDocumentPreviewBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.previewImage.loadImage(docPageStep.imagePath)
        // Retake goes back one step on the back stack rather than opening a camera screen itself.
        binding.retakeButton.setDebouncedClickListener { navigation.back() }
        binding.uploadButton.setDebouncedClickListener {
            val document = docPageStep.page.document()
            // A Brazilian national id asks for the CPF number once, with its front
            val asksCpf = document is NationalId && isBrazilianDocument(document) && docPageStep.page.isFront()
            // A back page, or any other kind of document, skips the CPF screen and goes straight
            // to upload.
            navigation.navigateTo(
                if (asksCpf) CpfEntryFragment.newInstance(docPageStep, showFrames, canOmitFlow)
                else DocumentUploadFragment.newInstance(docPageStep, showFrames, canOmitFlow)
            )
        }
    }

    companion object {
        private const val ARG_DOC_PAGE_STEP = "ARG_DOC_PAGE_STEP"
        private const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"
        private const val ARG_CAN_OMIT_FLOW = "ARG_CAN_OMIT_FLOW"

        /** [showFrames]: the picture was taken in the app, so the upload screen shows the capture frames. */
        fun newInstance(docPageStep: DocPageStep<*>, showFrames: Boolean = false, canOmitFlow: Boolean) = Destination(
            R.id.toDocumentPreview,
            Bundle().apply {
                // These keys must match the lazy readers above. showFrames is false when the
                // caller leaves it out.
                putParcelable(ARG_DOC_PAGE_STEP, docPageStep)
                putBoolean(ARG_SHOW_FRAMES, showFrames)
                putBoolean(ARG_CAN_OMIT_FLOW, canOmitFlow)
            }
        )
    }
}
