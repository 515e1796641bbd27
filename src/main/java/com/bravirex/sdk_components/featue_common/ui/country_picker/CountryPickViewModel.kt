/*
 * Serves a searchable country list split into suggested countries and all remaining ones. Lazy
 * properties read the prefetched verification flow and inputs, then ask CountriesRepo for
 * supported countries, the initial country code and allowed regions, and combine them into one
 * suggested/remaining pair. Because of this laziness, the repository work runs on the first search
 * or showAll call rather than at construction. The search and showAll calls emit Loading followed
 * by Content, and selectCountry emits Selected.
 */
package com.bravirex.sdk_components.featue_common.ui.country_picker

import androidx.lifecycle.ViewModel
import be.PickItem
import com.bravirex.sdk_components.common.models.clean.Country
import repo.CountriesRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder

internal class CountryPickViewModel(
    prefetchDataHolder: PrefetchDataHolder,
    private val countriesRepo: CountriesRepo,
) : ViewModel() {

    private val verificationFlow by lazy {
        prefetchDataHolder.verificationFlow
    }
    private val initialInputs by lazy {
        prefetchDataHolder.inputs
    }

    private val supportedCountries by lazy {
        countriesRepo.getSupportedCountries(verificationFlow.supportedCountries)
    }

    private val countryCode by lazy {
        countriesRepo.findCountry(initialInputs)?.code
    }

    private val allowedRegions by lazy {
        verificationFlow.ipValidation?.allowedRegions.orEmpty()
    }

    // Pair of suggested countries and all remaining countries
    private val countries by lazy {
        countriesRepo.getCountries(supportedCountries, countryCode, allowedRegions)
    }

    private val _state = MutableStateFlow<UiState>(UiState.Loading)
    val state: StateFlow<UiState> get() = _state

    /**
     * Headers are added after the countries, so their indexes account for earlier inserts:
     * suggested [A, B] and all [C] give [suggested header, A, B, all header, C]. If both lists are
     * empty, the result is empty with no headers.
     */
    private fun buildItems(suggested: List<Country>, all: List<Country>): List<PickItem<Country>> {
        val items = mutableListOf<PickItem<Country>>()
        items.addAll(suggested.map { PickItem(item = it) })
        items.addAll(all.map { PickItem(item = it) })
        if (suggested.isNotEmpty()) {
            items.add(0, PickItem(title = "title_type_suggested"))
            if (all.isNotEmpty()) {
                // The +1 skips the header already inserted at index 0, so with two suggested
                // countries the "all" header lands at index 3.
                items.add(suggested.size + 1, PickItem(title = "title_type_all"))
            }
        } else if (all.isNotEmpty()) {
            items.add(0, PickItem(title = "title_type_all"))
        }
        return items.toList()
    }

    fun search(input: String) {
        // Loading is replaced within the same call, so a StateFlow collector, which only sees the
        // latest value, may observe Content alone.
        _state.value = UiState.Loading
        val (suggested, all) = countries
        // This is a case-insensitive substring match on the name, so an empty input keeps every
        // country.
        val suggestedFiltered = suggested.filter { it.name.contains(input, ignoreCase = true) }
        val allFiltered = all.filter { it.name.contains(input, ignoreCase = true) }

        _state.value = UiState.Content(
            items = buildItems(suggestedFiltered, allFiltered)
        )
    }

    fun showAll() {
        _state.value = UiState.Loading
        val (suggested, all) = countries
        _state.value = UiState.Content(items = buildItems(suggested, all))
    }

    fun selectCountry(country: Country) {
        // This replaces the list state, and a later search or showAll call rebuilds it.
        _state.value = UiState.Selected(country)
    }


    sealed class UiState {
        object Loading : UiState()
        class Content(val items: List<PickItem<Country>>) : UiState()
        class Selected(val country: Country) : UiState()
    }
}
