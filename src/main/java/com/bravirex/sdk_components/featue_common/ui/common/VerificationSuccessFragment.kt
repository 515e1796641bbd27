/*
 * Shows the final success screen of the verification flow. The destination stores an
 * all-steps-skipped flag in the fragment arguments; when it is true, the reusage text is replaced
 * with the completed-reusage string. Both the Done button and the system back button call
 * navigation.finish(). Only Done also records a click event and clears the app file cache. The
 * toolbar close icon is hidden, which leaves those two as the ways out.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVerifiedBinding
import cc.trackSelection
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import navigation.Destination

internal class VerificationSuccessFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_verified) {

    companion object {
        private const val KEY_ALL_STEPS_SKIPPED = "ALL_STEPS_SKIPPED"

        fun createDestination(
            allStepsSkipped: Boolean,
        ): Destination = Destination(
            R.id.toVerificationSuccess,
            bundleOf(
                KEY_ALL_STEPS_SKIPPED to allStepsSkipped,
            )
        )
    }

    override val screenName = "verificationSuccess"

    /**
     * Lazy, so the arguments are read on first use in onViewCreated rather than at construction; a
     * missing key reads as false.
     */
    private val allStepsSkipped by lazy {
        requireArguments().getBoolean(KEY_ALL_STEPS_SKIPPED, false)
    }

    private val binding by viewBinding(MetamapFragmentVerifiedBinding::bind)

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setCloseImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the true case sets text; otherwise the text defined in the layout stays as it is.
        if (allStepsSkipped) {
            binding.tvReusage.setText(R.string.metamap_lebal_completed_reusage)
        }

        binding.doneButton.text = requireContext().getString(R.string.metamap_label_done)
        binding.doneButton.setOnClickListener { onDoneClicked(it) }

        binding.tvYouAreDone.text = requireContext().getString(R.string.metamap_label_you_are_done)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // recreated view does not stack a second one. It is created enabled, so back finishes the
        // flow instead of running the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.finish()
                }
            }
        )
    }

    private fun onDoneClicked(view: View) {
        val event = ClickEvent(
            source = ClickEventSource(),
            screenName = screenName,
            label = "doneButton",
        )
        event.trackSelection()

        navigation.finish()
        // Same order as on the exit screen: finish first, then clear the cache; requireContext()
        // needs the fragment still attached at this point.
        AppFileManager.clearFileCache(requireContext())
    }
}
