/*
 * Lets the user pick a language from a list and restarts the host activity so the choice takes
 * effect. The adapter starts on the current locale language. Tapping start reads the adapter's
 * selection, logs a click, stores the language through LocaleManager, resets navigation and
 * recreates the activity.
 */
package com.bravirex.sdk_components.feature.start_verification

import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelectLanguageBinding
import android.os.Bundle
import android.view.View
import analytics.Analytics
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import sc.LocaleManager
import navigation.Destination
import ue.LanguageAdapter

class LanguageSelectFragment : BaseVerificationFragment(R.layout.metamap_fragment_select_language) {

    companion object {
        /**
         * Builds the navigation target for this screen from the toLanguageSelect id and an empty
         * argument bundle.
         */
        fun toLanguageSelectAction() = Destination(
            R.id.toLanguageSelect,
            Bundle()
        )
    }

    override val screenName: String = "languageSelect"

    private val binding by ViewBindingDelegate {
        MetamapFragmentSelectLanguageBinding.bind(it.requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = LanguageAdapter(LocaleManager.currentLanguage(), appearanceManager)
        binding.languageList.setAdapter(adapter)
        binding.startButton.setOnClickListener {
            val language = adapter.selectedLanguage()
            Analytics.track(ClickEvent(ClickEventSource(), screenName, "startButton"))
            LocaleManager.setLanguage(requireActivity(), language)
            navigation.reset()
            // Recreating comes last, after the language is stored and navigation is reset, because
            // recreate tears down the activity along with this fragment.
            requireActivity().recreate()
        }
    }
}
