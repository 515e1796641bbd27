/*
 * Shows a searchable list of countries in a RecyclerView and reports the one the user picks. Text
 * typed into a SearchView reaches the query LiveData through onQueryTextChange, and the mediator
 * then reruns the filter. The mediator's observer, bound to the given lifecycle owner, redraws the
 * whole list. Binding marks a row checked when its name equals the stored selected name, and a
 * row's click callback updates that name and publishes the country through selectedCountry.
 */
package com.bravirex.sdk_components.feature.phonevalidation.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.sdk_components.common.models.clean.Country
import phonecode.CountryViewHolder
import java.util.Locale

internal class SelectPhoneCodeAdapter(
    lifecycleOwner: LifecycleOwner,
    allCountries: List<Country>,
    selectedCountryName: String,
    private val mode: Int,
) : RecyclerView.Adapter<CountryViewHolder>(),
    SearchView.OnQueryTextListener {

    private val countries = allCountries
    /**
     * The selection is matched by country name, not by object, and each click updates it so rows
     * bound later show the new choice as checked.
     */
    private var selectedCountryName: String = selectedCountryName

    val selectedCountry = MutableLiveData<Country>()
    val query = MutableLiveData<String>()

    /**
     * Holds the list on screen; getItemCount and onBindViewHolder both read its current value, so
     * rows always follow the last filter result.
     */
    private val filteredCountries = MediatorLiveData<List<Country>>()


    /**
     * The full list is set at the end of init, so counting and binding work before any query is
     * typed.
     */
    init {
        filteredCountries.addSource(query) { q ->
            filteredCountries.value = filterCountries(countries, q)
        }
        filteredCountries.observe(lifecycleOwner) { onCountriesChanged(it) }
        filteredCountries.value = allCountries
    }

    private fun filterCountries(list: List<Country>, query: String?): List<Country> {
        // A null, empty or whitespace-only query returns the full list unchanged, so clearing the
        // search shows every country again.
        if (query.isNullOrBlank()) return list
        val result = mutableListOf<Country>()
        for (country in list) {
            val q = query.lowercase(Locale.getDefault())
            val name = country.name.lowercase(Locale.getDefault())
            val dialCode = country.dialCode.toString().lowercase(Locale.getDefault())
            val code = country.code.lowercase(Locale.getDefault())
            // A country matches when the lowercased query is a substring of its name, its dial
            // code text or its code; for example, query "44" matches a dial code of 44 and also
            // one such as 440.
            if (name.contains(q) || dialCode.contains(q) || code.contains(q)) {
                result.add(country)
            }
        }
        return result
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // The position indexes the filtered list, not the full one, and the non-null assertion
        // relies on init having set a value.
        val country = filteredCountries.value!![position]
        holder.bind(
            country = country,
            checked = country.name == selectedCountryName,
        ) {
            // The name is recorded before publishing, so later binds check the newly picked row.
            selectedCountryName = country.name
            selectedCountry.value = it
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            LayoutIds.metamap_item_phone_code,
            viewGroup,
            false,
        )
        return CountryViewHolder(view, mode)
    }
    /**
     * Zero while the mediator holds no list.
     */
    override fun getItemCount(): Int = filteredCountries.value?.size ?: 0

    private fun onCountriesChanged(countries: List<Country>) {
        // Each filter can add or drop any rows, so the whole list is redrawn; the countries
        // argument is not used.
        notifyDataSetChanged()
    }

    /**
     * Submitting adds nothing, since filtering already follows each keystroke, and returning true
     * marks the event as handled.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = true

    override fun onQueryTextChange(newText: String?): Boolean {
        // Null text is stored as an empty string, which the filter treats as no query.
        query.value = newText ?: ""
        return true
    }

}
