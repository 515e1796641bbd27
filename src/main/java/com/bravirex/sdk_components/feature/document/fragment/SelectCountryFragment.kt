/*
 * Runs the screen of a document verification flow where the user picks the document's issuing
 * country and, for countries that need one, a region, then moves on to the document hint screen.
 * The document and flags arrive in the arguments bundle built by createDestination, and the
 * current picks live in selectedCountry and selectedRegion, which survive recreation through the
 * saved state. Three collectors react while the view is started: DocSkipVm switches between a
 * loading view, the picker content, or the next step, and two activity-scoped view models deliver
 * picks made on the country and region picker screens this fragment opens. After each change
 * updateNextButton recomputes whether Next is enabled, and onNextClicked writes the choice into
 * the document before navigating on.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelectCountryBinding
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.country_picker.CountryPickFragment
import com.bravirex.sdk_components.featue_common.ui.country_picker.CountryPickViewModel
import com.bravirex.sdk_components.featue_common.ui.country_picker.StateProvincePickFragment
import com.bravirex.sdk_components.feature.document.doc_hint.DocSkipVm
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature.document.required_doc.RequiredDocumentsFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.Province
import com.bravirex.sdk_components.feature_data.document.domain.model.State
import analytics.Analytics
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import documents.getDocumentTitle
import documents.iconRes
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import events.SelectedValueSource
import clicks.setDebouncedClickListener
import navigation.Destination
import selection.SelectionViewModel

internal class SelectCountryFragment :
    BaseVerificationFragment(layoutRes = R.layout.metamap_fragment_select_country) {

    override val screenName = "documentCountrySelect"

    private val doc: Document by lazy {
        // The document argument is required; the non-null assertion throws if the bundle lacks it.
        requireArguments().getParcelable<Document>(ARG_DOCUMENT)!!
    }

    /**
     * getInt yields 0 when the key is absent, and group 0 is what triggers the required-documents
     * screen in onCreate.
     */
    private val group: Int by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }

    private val skippable: Boolean by lazy { requireArguments().getBoolean(ARG_SKIPPABLE) }

    private val canOmit: Boolean by lazy { requireArguments().getBoolean(ARG_CAN_OMIT) }

    private val binding by viewBinding(MetamapFragmentSelectCountryBinding::bind)

    /**
     * Scoped to the activity so the separate country picker screen and this fragment share one
     * instance and its last selected state.
     */
    private val countryPickVm: CountryPickViewModel by activityViewModels {
        viewModelFactory {
            initializer {
                CountryPickViewModel(
                    AppComponentHolder.component().prefetchDataHolder(),
                    AppComponentHolder.component().toolsModule.countriesRepo,
                )
            }
        }
    }

    private val selectionViewModel: SelectionViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so its skip state does not outlive this screen.
     */
    private val docSkipVm: DocSkipVm by viewModels {
        viewModelFactory {
            initializer {
                DocSkipVm(
                    AppComponentHolder.component().repoModule.docHintRepo,
                    AppComponentHolder.component().prefetchDataHolder()
                )
            }
        }
    }

    /**
     * Resolved from the component holder on every access rather than cached.
     */
    private val countryRepository
        get() = AppComponentHolder.component().toolsModule.countriesRepo

    /**
     * Null means no country is chosen yet, which keeps Next disabled.
     */
    private var selectedCountry: Country? = null
    private var selectedRegion: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved selection takes precedence; otherwise the document's default country, which may
        // itself be null.
        selectedCountry = savedInstanceState?.getParcelable<Country>(KEY_SELECTED_COUNTRY)
            ?: doc.defaultCountry()

        // The region is only restored from saved state, never taken from the document.
        selectedRegion = savedInstanceState?.getString(KEY_SELECTED_REGION)
        // The flow's first document opens with the list of the documents to have at hand.
        if (savedInstanceState == null && group == 0) navigation.navigateTo(RequiredDocumentsFragment.destination())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_SELECTED_COUNTRY, selectedCountry)
        outState.putString(KEY_SELECTED_REGION, selectedRegion)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
    }

    private fun setObservers() {

        // launchWhenStarted suspends collection while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            docSkipVm.state.collect {
                when (it) {
                    is DocSkipVm.State.Content -> showPickerContent()
                    is DocSkipVm.State.Loading -> showLoadingState()
                    is DocSkipVm.State.Navigate -> {
                        // Reset, so that the view made again on the way back does not move on again.
                        docSkipVm.reset()
                        navigation.openNextStep()
                    }
                    is DocSkipVm.State.Error -> {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.metamap_label_something_went_wrong),
                            Toast.LENGTH_LONG
                        ).show()

                        // Resetting after the toast keeps the error from showing again when the
                        // view is created again.
                        docSkipVm.reset()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The shared view model can still hold an earlier Selected state, for example after
            // returning from the picker; comparing with selectedCountry keeps the same country
            // from being applied or tracked twice.
            countryPickVm.state.collect { uiState ->
                (uiState as? CountryPickViewModel.UiState.Selected)?.country?.let { newCountry ->
                    if (selectedCountry != newCountry) {
                        // A region belongs to the previous country, so changing country clears it.
                        selectedRegion = null
                        selectedCountry = newCountry
                        Analytics.track(
                            ClickEvent(
                                SelectedValueSource(newCountry.code),
                                screenName,
                                "documentSelector"
                            )
                        )
                        binding.tvCountry.text = newCountry.displayName
                        updateRegionLabel(newCountry.code)
                        updateNextButton(selectedCountry?.code, selectedRegion)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            selectionViewModel.regionState.collect { uiState ->
                (uiState as? SelectionViewModel.State.RegionSelected)?.name?.let { newRegion ->
                    if (selectedRegion != newRegion) {
                        selectedRegion = newRegion
                        Analytics.track(
                            ClickEvent(
                                SelectedValueSource(newRegion),
                                screenName,
                                "documentSelector"
                            )
                        )
                        binding.tvRegion.text = selectedRegion
                        updateNextButton(selectedCountry?.code, selectedRegion)
                    }
                }
            }
        }
    }

    private fun updateNextButton(countryCode: String?, regionCode: String?) {
        // For example, a country that requires a region with regionCode null gives false, the same
        // country with a region gives true, and a null countryCode gives false.
        val isNextEnabled = countryCode?.let {
            !countryRepository.requiresRegion(countryCode, doc) || regionCode != null
        } ?: false
        binding.btnNext.isEnabled = isNextEnabled
        // The listener is replaced on every call and captures the values passed now, so a click
        // acts on the most recent update.
        binding.btnNext.setOnClickListener { onNextClicked(isNextEnabled, countryCode, regionCode) }
    }

    private fun onNextClicked(isNextEnabled: Boolean, countryCode: String?, regionCode: String?) {
        // The click is tracked before the enabled check, so it is recorded even when nothing
        // follows.
        Analytics.track(ClickEvent(ClickEventSource(), screenName, "nextButton"))
        if (isNextEnabled) {
            doc.country = selectedCountry
            // Only US and CA codes are mapped to a region title; other countries, or a code
            // fromCode does not recognise, leave the region null.
            doc.region = when (countryCode) {
                "US" -> State.fromCode(regionCode)?.title
                "CA" -> Province.fromCode(regionCode)?.title
                else -> null
            }
            // The updated document goes on wrapped in a DocPage with page value 1, with the same
            // group and canOmit flag.
            navigation.navigateTo(
                DocumentHintFragment.destination(
                    DocPage(doc, 1),
                    group,
                    canOmit = canOmit
                )
            )
        }
    }

    private fun setUpSkipTv() {
        // The skip click listener is installed only when the screen is skippable; otherwise the
        // view is removed from layout.
        binding.utvSkip.visibility = if (skippable) {
            binding.utvSkip.setDebouncedClickListener {
                docSkipVm.skip(doc.type(), group)
            }
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * For example, a list of exactly one country disables selection and overwrites any saved or
     * default pick with that country, while an empty list or two or more keep selection enabled.
     */
    private fun bindCountryLabel(countries: List<Country>) {
        // With exactly one country there is nothing to pick: it is the selection, it moves into
        // the title and the label is hidden.
        val isCountrySelectionEnabled = countries.size != 1
        if (!isCountrySelectionEnabled) selectedCountry = countries.single()

        selectedCountry?.let {
            if (isCountrySelectionEnabled) {
                binding.tvCountry.text = selectedCountry?.displayName
                binding.tvCountry.visibility = View.VISIBLE
            } else {
                // The single country is shown on a second line of the title under the document
                // title.
                binding.tvTitle.text =
                    String.format(
                        "%s\n%s",
                        getDocumentTitle(requireContext(), doc),
                        selectedCountry!!.displayName
                    )
                binding.tvCountry.visibility = View.GONE
            }

            // Reached only with a non-null selectedCountry, which updateRegionLabel requires.
            updateRegionLabel(selectedCountry!!.code)
        } ?: run {
            // With no country chosen, the label prompts the user to select one.
            binding.tvTitle.text = getDocumentTitle(requireContext(), doc)
            binding.tvCountry.visibility = View.VISIBLE
            binding.tvCountry.text =
                requireContext().getString(R.string.metamap_label_select_country_of_document)
        }

        // The click listener is installed after updateRegionLabel has run, and it opens the picker
        // only when selection is enabled.
        binding.tvCountry.setOnClickListener {
            if (isCountrySelectionEnabled) {
                showSelectCountryHint()
            }
        }
    }


    /**
     * Runs on each Content state and rebinds the whole screen from the current picks.
     */
    private fun showPickerContent() {
        with(binding) {
            // Content
            pbProgress.visibility = View.INVISIBLE
            btnNext.visibility = View.VISIBLE

            setUpSkipTv()

            // Fields
            tvCountry.isEnabled = true
            tvRegion.isEnabled = true
            tvTitle.text = getDocumentTitle(requireContext(), doc)
            ivMain.setImageResource(doc.iconRes)

            // The list is ordered using the session country hint and any IP-validation country
            // codes. Only its size, or its one country, is used here.
            bindCountryLabel(
                countries = countryRepository.arrangeCountries(
                    countryRepository.getSupportedCountries(verificationFlow.supportedCountries),
                    countryRepository.findCountry(AppComponentHolder.component().prefetchDataHolder().inputs)?.code,
                    verificationFlow
                        .ipValidation
                        ?.allowedRegions.orEmpty()
                )
            )

            // Next is computed last, after bindCountryLabel may have replaced selectedCountry.
            updateNextButton(selectedCountry?.code, selectedRegion)
        }
    }


    /**
     * Requires selectedCountry to be non-null. When a region is needed the country label is
     * disabled and its listener removed.
     */
    private fun updateRegionLabel(countryCode: String) {
        if (countryRepository.requiresRegion(countryCode, doc)) {
            binding.tvRegion.visibility = View.VISIBLE
            binding.tvCountry.isEnabled = false
            binding.tvCountry.setOnClickListener(null)
        } else {
            binding.tvRegion.visibility = View.GONE
        }

        if (selectedRegion == null) {
            // Without a chosen region the label shows a prompt for US or CA and an empty string
            // for any other country.
            binding.tvRegion.text = when (selectedCountry!!.code) {
                "US" -> requireContext().getString(R.string.metamap_label_select_state_of_document)
                "CA" -> requireContext().getString(R.string.metamap_label_select_province)
                else -> ""
            }
        } else {
            binding.tvRegion.text = selectedRegion
        }

        // The region label always opens the region picker, even when the label is hidden.
        binding.tvRegion.setOnClickListener {
            onRegionLabelClicked()
        }
    }

    private fun onRegionLabelClicked() {
        proceedWithCountry()
    }

    private fun showSelectCountryHint() {
        navigation.navigateTo(CountryPickFragment.createDestination(requireContext().getString(R.string.metamap_label_select_country_of_document)))
    }

    private fun showLoadingState() {
        // A skippable screen keeps the skip view's space with INVISIBLE so the layout does not
        // shift when content returns.
        binding.utvSkip.visibility =
            if (skippable) View.INVISIBLE else View.GONE


        binding.pbProgress.visibility = View.VISIBLE
        binding.btnNext.visibility = View.INVISIBLE

        // Disabling the labels and Next blocks new picks while the skip request is loading.
        binding.tvCountry.isEnabled = false
        binding.tvRegion.isEnabled = false
        binding.btnNext.isEnabled = false

    }

    private fun proceedWithCountry() {
        // Nothing happens when the fragment is not attached to an activity.
        activity ?: return

        // Nothing happens when the selected code is null or the repository cannot resolve it.
        val country = countryRepository.getCountry(selectedCountry?.code)
            ?: return

        navigation.navigateTo(StateProvincePickFragment.createNavigation(country))
    }

    companion object {

        /**
         * Argument keys must match between createDestination and the lazy reads above.
         */
        private const val ARG_DOCUMENT = "ARG_DOCUMENT"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_SKIPPABLE = "ARG_SKIPPABLE"
        private const val ARG_CAN_OMIT = "ARG_CAN_OMIT"
        /**
         * Keys used only for the saved instance state of the current picks.
         */
        private const val KEY_SELECTED_COUNTRY = "selected_country"
        private const val KEY_SELECTED_REGION = "selected_region"

        /**
         * Builds the navigation destination; skippable defaults to false while canOmit must always
         * be given.
         */
        fun createDestination(
            doc: Document,
            documentGroup: Int,
            skippable: Boolean = false,
            canOmit: Boolean,
        ): Destination =
            Destination(
                R.id.toSelectCountry,
                Bundle().apply {
                    putParcelable(ARG_DOCUMENT, doc)
                    putInt(ARG_DOCUMENT_GROUP, documentGroup)
                    putBoolean(ARG_SKIPPABLE, skippable)
                    putBoolean(ARG_CAN_OMIT, canOmit)
                }
            )

    }

}
