/*
 * Fills the shared document-hint layout with proof-of-residency content: the title, the country,
 * and a description made of a general hint plus one hint for the chosen bill type. Its single
 * button opens the document camera with the same page, group and omit flag it received through
 * destination.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import clicks.setDebouncedClickListener
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentHintBinding
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.PorType
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import documents.getDocumentTitle
import media.setTintedImageResource
import navigation.Destination

/** What a proof of residency of the chosen type must show, before its photo is taken. */
internal class ProofOfResidenceHintFragment : BaseVerificationFragment(R.layout.metamap_fragment_document_hint) {
    override val screenName = "proofOfResidenceHint"

    /**
     * The page is read lazily and asserted non-null, so the fragment needs the bundle built by
     * destination.
     */
    private val docPage by lazy { requireArguments().getParcelable<DocPage<ProofOfResidency>>(ARG_DOC_PAGE)!! }
    private val documentGroup by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }
    private val canOmit by lazy { requireArguments().getBoolean(ARG_CAN_OMIT) }

    private val binding by ViewBindingDelegate { fragment ->
        MetamapFragmentDocumentHintBinding.bind(fragment.requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val document = docPage.document()
        binding.ivDocumentImage.setTintedImageResource(R.drawable.metamap_ic_por_square)
        binding.tvDocumentTitle.text = getDocumentTitle(requireContext(), document)
        // A document with no country shows an empty subtitle; the subtitle is not hidden.
        binding.tvDocumentSubtitle.text = document.country?.name.orEmpty()
        // Used as an expression, this when must cover every PorType value, so a new type needs its
        // own hint string here before the code compiles.
        val typeHint = when (document.porType) {
            PorType.UTILITY_BILL -> R.string.metamap_select_por_second_hint_utility_bill
            PorType.BANK_STATEMENT -> R.string.metamap_select_por_second_hint_bank_statement
        }
        // The two hints are joined with a line break, general hint first. A bank statement, for
        // example, shows the first hint, a newline, then the bank-statement hint.
        binding.tvDocumentDescription.text = getString(R.string.metamap_select_por_first_hint) + "\n" + getString(typeHint)
        // The description is made visible here because this screen always has text for it.
        binding.tvDocumentDescription.visibility = View.VISIBLE
        binding.btnActionPrimary.text = getString(R.string.metamap_label_take_photo)
        binding.btnActionPrimary.setDebouncedClickListener {
            // The group and omit flag go to the camera unchanged.
            navigation.navigateTo(DocumentCameraFragment.newInstance(docPage, documentGroup, canOmit))
        }
    }

    companion object {
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_CAN_OMIT = "ARG_CAN_OMIT"

        fun destination(docPage: DocPage<ProofOfResidency>, documentGroup: Int, canOmit: Boolean) = Destination(
            R.id.toProofOfResidenceHint,
            Bundle().apply {
                putParcelable(ARG_DOC_PAGE, docPage)
                putInt(ARG_DOCUMENT_GROUP, documentGroup)
                putBoolean(ARG_CAN_OMIT, canOmit)
            }
        )
    }
}
