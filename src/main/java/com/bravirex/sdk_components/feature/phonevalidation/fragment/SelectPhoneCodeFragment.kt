/*
 * Shows the supported countries with a search box. Once one is chosen, it hands that country to
 * the activity-scoped PhoneInputVM and goes back. The current country is read from the view
 * model's PhoneInput state so the adapter can mark it. The adapter receives each search query and
 * reports the choice through its selectedCountry LiveData.
 */
package com.bravirex.sdk_components.feature.phonevalidation.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelectPhoneCodeBinding
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.phonevalidation.vm.PhoneInputVM
import navigation.Destination

/** The dialling-code picker of the phone screen: the country tapped becomes the phone's country. */
internal class SelectPhoneCodeFragment : BaseVerificationFragment(R.layout.metamap_fragment_select_phone_code) {

    override val screenName = "selectPhoneCode"

    private val binding by viewBinding(MetamapFragmentSelectPhoneCodeBinding::bind)

    /** The phone screen's, which is under this one. */
    private val phoneInputVM: PhoneInputVM by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val countries = AppComponentHolder.component().toolsModule.countriesRepo.getSupportedCountries(null)
        // Empty when the phone state is anything but PhoneInput, such as Loading or Error, so no
        // country is marked.
        val selected = (phoneInputVM.state.value as? PhoneInputVM.State.PhoneInput)?.country?.name.orEmpty()
        val adapter = SelectPhoneCodeAdapter(viewLifecycleOwner, countries, selected, 0)
        binding.rvCountries.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCountries.adapter = adapter
        binding.svSearch.setOnQueryTextListener(adapter)
        // Tied to the view's lifecycle, so the observer is removed when the view is destroyed;
        // selectCountry then publishes a new PhoneInput state for the phone screen.
        adapter.selectedCountry.observe(viewLifecycleOwner) {
            phoneInputVM.selectCountry(it)
            navigation.back()
        }
    }

    companion object {
        fun createSelectPhoneCodeScreen() = Destination(R.id.toSelectPhoneCode)
    }
}
