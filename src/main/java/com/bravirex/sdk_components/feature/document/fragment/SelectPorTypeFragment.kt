/*
 * Lets the user choose a proof-of-residency type from a spinner and shows the document's title and
 * country, with the region after it when one is set. The chosen type lives in porType, which has
 * three writers: onCreate sets it from saved state or a default, the spinner listener updates it,
 * and onSaveInstanceState persists it. onCreate must run before onViewCreated because setupSpinner
 * reads porType. On Next, the type is written into a copy of the page, which is passed to the hint
 * screen together with the unchanged group and omit flag.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import androidx.fragment.app.Fragment

import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelectPorTypeBinding
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.PorType
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment

import analytics.Analytics

import residency.PorTypeAdapter
import documents.getDocumentTitle

import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource

import navigation.Destination

internal class SelectPorTypeFragment :
    BaseVerificationFragment(LayoutIds.metamap_fragment_select_por_type) {

    /**
     * Read lazily from the arguments that destination() puts in the bundle; the !! throws if the
     * fragment is created without those arguments.
     */
    private val docPage by lazy { requireArguments().getParcelable<DocPage<ProofOfResidency>>(ARG_DOC_PAGE)!! }
    private val documentGroup by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }
    private val canOmit by lazy { requireArguments().getBoolean(ARG_DOCUMENT_OMITABLE) }
    private val appearanceData by lazy { appearanceManager.appearanceData }

    companion object {

        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_DOCUMENT_OMITABLE = "ARG_DOCUMENT_OMITABLE"
        /**
         * Used only as the saved-state key for porType; destination() never puts it in the
         * arguments.
         */
        private const val ARG_DOCUMENT_TYPE = "ARG_DOCUMENT_TYPE"

        @JvmStatic
        fun destination(
            docPage: DocPage<ProofOfResidency>,
            documentGroup: Int,
            canOmit: Boolean
        ): Destination {
            return Destination(
                IdIds.toSelectPorType, Bundle().apply {
                    putParcelable(ARG_DOC_PAGE, docPage)
                    putInt(ARG_DOCUMENT_GROUP, documentGroup)
                    putBoolean(ARG_DOCUMENT_OMITABLE, canOmit)
                }
            )
        }
    }

    /**
     * Assigned in onCreate before any view is built; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var porType: PorType
    override val screenName = "SelectProofOfResidencyType"

    private val binding by ViewBindingDelegate { fragment: Fragment ->
        MetamapFragmentSelectPorTypeBinding.bind(fragment.requireView())
    }

    private fun setupSpinner() {
        val spinner = binding.spinnerProofOfOptionList
        val types = PorType.values()
        val adapter = PorTypeAdapter(requireContext(), appearanceManager)
        spinner.adapter = adapter
        // The spinner position and PorType.values() are matched by index, here and in the
        // listener: a restored type at index 2 selects row 2.
        spinner.setSelection(types.indexOf(porType))
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only the field changes here; the page itself is updated when Next is clicked.
                porType = types[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun onNextButtonClick(view: View) {
        Analytics.track(
            ClickEvent(
                ClickEventSource(),
                screenName,
                "nextButton"
            )
        )

        // Builds a new page in which only porType differs, so the docPage taken from the arguments
        // is left as it was.
        val updatedPage: DocPage<ProofOfResidency> =
            docPage.copy(document = docPage.document().copy(porType = porType))

        navigation.navigateTo(ProofOfResidenceHintFragment.destination(updatedPage, documentGroup, canOmit))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null on first creation, so the type starts as UTILITY_BILL; valueOf throws if
        // the stored name matches no constant.
        val porTypeString = savedInstanceState?.getString(ARG_DOCUMENT_TYPE)
        porType = if (porTypeString != null) {
            PorType.valueOf(porTypeString)
        } else {
            PorType.UTILITY_BILL
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the enum name so that onCreate can restore it with valueOf after the fragment is
        // recreated.
        outState.putString(ARG_DOCUMENT_TYPE, porType.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSpinner()
        with(docPage.document()) {
            binding.previewTitle.text = getDocumentTitle(requireContext(), docPage.document())
            // Country name alone, or followed by the region when one is set
            binding.previewCountry.text = if (region.isNullOrEmpty()) {
                // The !! throws if the document has no country.
                String.format("%s", country!!.name)
            } else {
                String.format("%s, %s", country!!.name, region)
            }
            // Clicks go to onNextButtonClick, which logs the click and then navigates.
            binding.metamapNextButton.setOnClickListener(::onNextButtonClick)
            binding.fieldIcon.setColorFilter(appearanceData.inputIconsColor)
        }
    }
}
