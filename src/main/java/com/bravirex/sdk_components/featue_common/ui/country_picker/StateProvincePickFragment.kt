/*
 * Lets the user pick a state or province for the country passed in the fragment arguments. It
 * shares the activity-scoped SelectionViewModel, so the choice outlives this screen. When the view
 * is created, it starts collecting state before handing the country to the view model, and
 * Selected states fill the adapter. Typing calls search with the current text. Tapping an item
 * stores it, hides the keyboard and navigates back. createNavigation writes the country under the
 * same key this fragment reads.
 */
package com.bravirex.sdk_components.featue_common.ui.country_picker

import com.bravirex.metamap_sdk.databinding.MetamapFragmentCountryPickBinding
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.feature.document.adapter.country.ItemPickAdapter
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import navigation.Destination
import keyboard.hideKeyboard
import keyboard.showKeyboard
import selection.SelectionViewModel

internal class StateProvincePickFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_country_pick) {

    override val screenName = "countryPick"

    private val binding by viewBinding(MetamapFragmentCountryPickBinding::bind)
    private val viewModel by activityViewModels<SelectionViewModel>()
    /**
     * This reads the key written by createNavigation and is null when the argument is missing.
     */
    private val country by lazy { requireArguments().getParcelable<Country>("country_key") }
    private val title by lazy {
        // Only the code "US" gets the state title; any other code, or a null country, gets the
        // province title.
        if (country?.code == "US") {
            requireContext().getString(R.string.metamap_label_select_state_of_document)
        } else {
            requireContext().getString(R.string.metamap_label_select_province)
        }
    }

    private val adapter: ItemPickAdapter<String> by lazy {
        ItemPickAdapter(appearanceManager)
    }

    override fun onViewCreated(view: View, savedInstanceState : Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        setUpListeners()
        setUpViews()
    }

    private fun setUpListeners() {
        // Collection is tied to the view lifecycle and only runs while it is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                when (it) {
                    is SelectionViewModel.UiState.Selected -> {
                        adapter.submitList(it.items)
                    }
                    else -> {}
                }
            }
        }
        // The StateFlow keeps its latest value, so an update emitted here still reaches the
        // collector once it starts.
        viewModel.setCountry(country)
    }

    private fun setUpViews() {
        binding.tvTitle.setText(title)
        binding.rvCountries.adapter = adapter
        adapter.setOnItemClick {
            binding.rvCountries.hideKeyboard()
            // The selection is stored in the activity-scoped view model before back() removes this
            // screen.
            viewModel.selectState(it)
            navigation.back()
        }
        binding.etSearchCountry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Runs on every edit, including clearing the field, with the full current text.
                viewModel.search(editable.toString())
            }
        })
        binding.etSearchCountry.requestFocus()
        binding.etSearchCountry.showKeyboard()
    }

    companion object {
        fun createNavigation(country: Country) =
            Destination(
                R.id.toStateProvincePick,
                Bundle().apply { putParcelable("country_key", country) }
            )
    }
}
