/*
 * Shows a final error screen whose text and image depend on an Error value passed in the fragment
 * arguments as the constant's name. createArguments builds the Destination that carries that name,
 * and a lazy property turns it back into the enum on first use. In onViewCreated the base setup
 * runs first, then the action button and the system back press are both wired to close the
 * navigation, and finally the error content is bound. The toolbar keeps the base configuration
 * except that its back image is always hidden.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.bravirex.metamap_sdk.DrawableResourceIds
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.metamap_sdk.databinding.MetamapFragmentAttemptsExhaustedBinding
import navigation.Destination
import media.setDrawableResource

class AttemptsExhaustedFragment :
    BaseVerificationFragment(LayoutIds.metamap_fragment_attempts_exhausted) {

    /**
     * The constants travel as their names in the arguments Bundle, so renaming one breaks valueOf
     * for arguments already created with the old name.
     */
    enum class Error {
        INVALID_CONFIGURATION,
        EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED,
        PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED
    }

    private val binding by viewBinding(MetamapFragmentAttemptsExhaustedBinding::bind)
    override val screenName = "error"

    /**
     * Evaluated once, on first access; a missing argument fails at !! and an unknown name makes
     * valueOf throw IllegalArgumentException.
     */
    private val verificationTypeLazy = lazy {
        requireArguments().getString(ARG_VERIFICATION_TYPE)!!.let {
            Error.valueOf(it)
        }
    }

    private val verificationType by verificationTypeLazy

    private fun setupListeners() {
        with(binding) {
            errorComponent.btnAction.setOnClickListener { navigation.close() }
            // Added after super.onViewCreated has registered the base backPressCallback, so this
            // later, always-enabled callback is the one the dispatcher calls. Back therefore
            // closes the navigation instead of going back.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                AttemptsExhaustedBackPressCallback()
            )
        }
    }

    private inner class AttemptsExhaustedBackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigation.close()
        }
    }

    /**
     * The email and phone cases share the timeout image and differ only in the description text.
     */
    private fun bindErrorContent() {
        when (verificationType) {
            Error.INVALID_CONFIGURATION -> {
                binding.errorComponent.tvErrorDescription.setText(getString(StringResourceIds.metamap_label_something_went_wrong))
                binding.errorComponent.ivErrorImage.setDrawableResource(DrawableResourceIds.metamap_ic_error_other)
            }

            Error.EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED -> {
                binding.errorComponent.tvErrorDescription.setText(getString(StringResourceIds.metamap_error_description_too_many_resends))
                binding.errorComponent.ivErrorImage.setDrawableResource(DrawableResourceIds.metamap_ic_timeout_error)
            }

            Error.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED -> {
                binding.errorComponent.tvErrorDescription.setText(getString(StringResourceIds.metamap_label_sms_check_noattemps))
                binding.errorComponent.ivErrorImage.setDrawableResource(DrawableResourceIds.metamap_ic_timeout_error)
            }
        }
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // Runs after the base setup, so it overrides the base's
        // setBackImageVisible(!isNewStepStarted) and the back image is hidden in every case.
        toolbar.setBackImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        bindErrorContent()
    }

    companion object {

        private const val ARG_VERIFICATION_TYPE = "ARG_VERIFICATION_TYPE"

        /**
         * For example, createArguments(Error.INVALID_CONFIGURATION) stores "INVALID_CONFIGURATION"
         * under ARG_VERIFICATION_TYPE, which verificationTypeLazy later passes to Error.valueOf.
         */
        fun createArguments(type: Error) = Destination(
            IdIds.toAttemptExhausted,
            Bundle().apply {
                putString(ARG_VERIFICATION_TYPE, type.name)
            }
        )
    }
}
