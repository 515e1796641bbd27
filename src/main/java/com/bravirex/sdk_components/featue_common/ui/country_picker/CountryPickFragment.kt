/*
 * Lets the user search a country list and pick one. The view model is scoped to the activity and
 * built from the prefetch data holder and the countries repository, so its state, including the
 * selection, can be shared with other fragments of the same activity and outlives this fragment.
 * Each edit of the search field is passed to the view model. Its state flow is collected for the
 * lifetime of the view, and Content items are submitted to the adapter. Tapping an item hides the
 * keyboard, stores the selection and proceeds.
 */
package com.bravirex.sdk_components.featue_common.ui.country_picker

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.databinding.MetamapFragmentCountryPickBinding
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.document.adapter.country.ItemPickAdapter
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import navigation.Destination
import keyboard.hideKeyboard
import keyboard.showKeyboard
import kotlinx.coroutines.launch

internal class CountryPickFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_country_pick) {

    companion object {
        private const val KEY_TITLE = "title_key"

        fun createDestination(
            title: String,
        ): Destination = Destination(
            R.id.toCountryPick,
            Bundle().apply { putString(KEY_TITLE, title) }
        )
    }

    override val screenName: String = "countryPick"

    /**
     * Lazy, so appearanceManager is first read when setUpViews attaches the adapter.
     */
    private val adapter by lazy { ItemPickAdapter<Country>(appearanceManager) }
    /**
     * The factory runs only when the activity has no CountryPickViewModel yet; later instances of
     * this fragment reuse the existing one along with its state.
     */
    private val countryPickVm: CountryPickViewModel by activityViewModels {
        viewModelFactory {
            initializer {
                CountryPickViewModel(
                    AppComponentHolder.component().prefetchDataHolder(),
                    AppComponentHolder.component().toolsModule.countriesRepo
                )
            }
        }
    }

    /**
     * If the key is missing, getString returns null and the title view shows no text.
     */
    private val title by lazy { requireArguments().getString(KEY_TITLE) }

    private val binding by viewBinding(MetamapFragmentCountryPickBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setUpListeners()
    }

    private fun setUpViews() {
        binding.tvTitle.text = title
        binding.rvCountries.adapter = adapter

        // The selection is stored before proceed() so that it is already in the shared view model
        // when navigation moves on.
        adapter.setOnItemClick { country ->
            binding.rvCountries.hideKeyboard()
            countryPickVm.selectCountry(country)
            navigation.proceed()
        }

        binding.etSearchCountry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            // Fires after every edit, including deletions, so the search runs on each keystroke
            // with the whole current text.
            override fun afterTextChanged(editable: Editable?) {
                countryPickVm.search(editable.toString())
            }
        })
        binding.etSearchCountry.requestFocus()
        binding.etSearchCountry.showKeyboard()
    }

    private fun setUpListeners() {
        // Launched in the view lifecycle scope, so collection is cancelled when the view is
        // destroyed and restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            countryPickVm.state.collect { uiState ->
                when (uiState) {
                    is CountryPickViewModel.UiState.Content -> adapter.submitList(uiState.items)
                    else -> {}
                }
            }
        }

        // Called on every view creation, after the collector has been launched, so the state it
        // produces reaches the collector above.
        countryPickVm.showAll()
    }
}
