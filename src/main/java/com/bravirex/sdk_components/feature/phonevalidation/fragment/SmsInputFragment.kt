/*
 * Runs the SMS code entry screen: it reads the phone digits and country from the arguments built
 * by createSmsInputScreen, shows a masked number, and sends the finished code to SmsCodeInputVM
 * for checking. That view model's state LiveData drives every visual change: input locking, the
 * loading spinner, error text, the remaining-attempts message and navigation on success.
 * PhoneInputVM is scoped to the activity, so its resend countdown and attempt limit are shared
 * with other fragments of the same activity. onViewCreated resets the code view model only on
 * first creation, restores PhoneInputVM state, then wires the listeners and observers.
 * onSaveInstanceState pairs with that restore by calling saveState.
 */
package com.bravirex.sdk_components.feature.phonevalidation.fragment

import analytics.Analytics
import analyticsevents.ResendCodeClick
import analytics.AnalyticsEvent
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSmsInputBinding
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.phonevalidation.vm.PhoneInputVM
import com.bravirex.sdk_components.feature.phonevalidation.vm.SmsCodeInputVM
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import navigation.Destination
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import verificationevents.PhoneVerified
import keyboard.hideKeyboard

/**
 * A fragment for the SMS OTP input screen.
 * It handles user input (OTP code), displays the loading/error/resend states,
 * shows the remaining attempts and navigates on success or when attempts are exhausted.
 */
internal class SmsInputFragment : BaseVerificationFragment(R.layout.metamap_fragment_sms_input) {

    override val screenName: String = "phoneInput"

    /**
     * The binding is built from requireView(), so binding may only be read while the fragment has
     * a view, from onViewCreated until the view is destroyed.
     */
    private val bindingDelegate = ViewBindingDelegate { fragment: Fragment ->
        MetamapFragmentSmsInputBinding.bind(fragment.requireView())
    }
    private val binding: MetamapFragmentSmsInputBinding by bindingDelegate

    /**
     * Stays null until initToolbar runs, which is why the state observer reaches it with a safe
     * call.
     */
    private var toolbar: MetamapToolbar? = null


    /**
     * A missing argument gives an empty string, so the subtitle then shows only the dialing code.
     */
    private val phoneDigits by lazy { requireArguments().getString(ARG_PHONE_DIGITS, "") }

    /**
     * Throws if the country argument is absent; createSmsInputScreen always supplies it.
     */
    private val selectedCountry by lazy { requireArguments().getParcelable<Country>(ARG_COUNTRY)!! }


    /**
     * Scoped to this fragment, so verification state lasts across configuration changes but not
     * past this screen.
     */
    private val smsCodeViewModel: SmsCodeInputVM by viewModels {
        viewModelFactory {
            initializer {
                with(AppComponentHolder) {
                    SmsCodeInputVM(
                        component().repoModule.phoneVerificationRepo,
                        component().prefetchDataHolder(),
                    )
                }
            }
        }
    }
    /**
     * Scoped to the activity and given a SavedStateHandle, so its countdown and attempt data
     * outlive this fragment.
     */
    private val phoneInputVM: PhoneInputVM by activityViewModels {
        viewModelFactory {
            initializer {
                with(AppComponentHolder) {
                    PhoneInputVM(
                        component().appModule.application,
                        component().repoModule.phoneVerificationRepo,
                        component().prefetchDataHolder(),
                        this@initializer.createSavedStateHandle()
                    )
                }
            }
        }
    }
    private val appearanceData by lazy { appearanceManager.appearanceData }

    // Builds "+<dialing code> <digits>" with the leading digits replaced by dots.
    private fun formatMaskedPhone(): String {
        // Any non-digit characters are dropped first. For "555-123-4567", that leaves ten digits:
        // indices 0 to 6 become mask characters and "567" stays visible. Input with three or fewer
        // digits is shown unmasked.
        val digits = phoneDigits.filter { it.isDigit() }
        return buildString {
            digits.forEachIndexed { index, c ->
                if (index < digits.length - 3) append("\u25cf") else append(c)
            }
        }.let { "+${selectedCountry.dialCode} $it" }
    }

    /**
     * Undoes the Error state: it clears the entered code, drops the tap-to-reset listener and
     * re-enables input. refreshState then applies these changes to the view.
     */
    private fun resetPassCodeView() {

        binding.pcvPassCode.clearCode()
        binding.pcvPassCode.setOnClickListener(null)
        binding.pcvPassCode.isEnabled = true
        binding.pcvPassCode.isClickable = true

        binding.pcvPassCode.refreshState()
    }

    private fun bindListeners() {
        // Any edit hides the previous error. Only a completed code triggers verification, after
        // the keyboard is hidden.
        binding.pcvPassCode.setOnChangeListener { code, completed ->
            binding.tvError.visibility = View.INVISIBLE
            if (completed) {
                binding.pcvPassCode.hideKeyboard()
                smsCodeViewModel.verify(code, phoneDigits, selectedCountry)
            }

        }

        binding.tvResend.setOnClickListener {
            // The exhaustion check comes first, so no SMS is sent once PhoneInputVM reports the
            // limit is reached.
            if (phoneInputVM.isAttemptsExhausted()) {
                navigation.navigateTo(
                    AttemptsExhaustedFragment.createArguments(AttemptsExhaustedFragment.Error.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED)
                )
            } else {
                Analytics.track(AnalyticsEvent(ResendCodeClick()))
                // On success the state becomes CodeSent, and that branch starts the resend timer.
                smsCodeViewModel.sendSms(selectedCountry, phoneDigits)

            }
        }
    }

    private fun observeViewModels() {
        // The back button is hidden only while a request is in the Loading state.
        smsCodeViewModel.state.observe(viewLifecycleOwner) { state ->
            toolbar?.setBackImageVisible(state != SmsCodeInputVM.SmsState.Loading)
            when (state) {
                // A null state is handled the same as Idle: a clean, enabled input with no spinner
                // and no resend link.
                null, is SmsCodeInputVM.SmsState.Idle -> {

                    binding.pbLoading.visibility = View.INVISIBLE
                    binding.tvResend.visibility = View.INVISIBLE

                    resetPassCodeView()


                }

                SmsCodeInputVM.SmsState.CodeSent -> {
                    binding.pbLoading.visibility = View.INVISIBLE
                    binding.tvResend.visibility = View.INVISIBLE

                    resetPassCodeView()

                    // The resend timer starts here, so the countdown observer below swaps the
                    // resend link for the timer text.
                    phoneInputVM.startResendTimer()


                }

                // Input is locked while verification or sending is in progress.
                SmsCodeInputVM.SmsState.Loading -> {

                    binding.pcvPassCode.isEnabled = false

                    binding.pcvPassCode.isEnabled = false
                    binding.pcvPassCode.isClickable = false

                    binding.pcvPassCode.refreshState()

                    binding.pbLoading.visibility = View.VISIBLE
                    binding.tvResend.visibility = View.INVISIBLE


                }


                is SmsCodeInputVM.SmsState.Error -> {
                    binding.pbLoading.visibility = View.INVISIBLE
                    // After an error the input stays enabled. Tapping it clears the wrong code
                    // through resetPassCodeView.
                    binding.pcvPassCode.showError()

                    binding.pcvPassCode.isEnabled = true
                    binding.pcvPassCode.isClickable = true

                    binding.pcvPassCode.setOnClickListener {
                        resetPassCodeView()
                    }

                    binding.tvError.visibility = View.VISIBLE
                    // This repeats the countdown observer's logic so the resend link or timer is
                    // correct right away. The countdown observer fires only when its value
                    // changes. Any value other than the empty string counts as an active
                    // countdown.
                    if (phoneInputVM.resendCountdown().value != "") {
                        binding.tvResend.visibility = View.INVISIBLE
                        binding.tvResendTimer.visibility = View.VISIBLE
                        binding.tvResendTimer.text = String.format(
                            getString(R.string.metamap_label_sms_check_resend_android),
                            phoneInputVM.resendCountdown().value
                        )
                    } else {
                        binding.tvResend.visibility = View.VISIBLE
                        binding.tvResendTimer.visibility = View.INVISIBLE
                    }
                    binding.tvError.apply {
                        visibility = View.VISIBLE
                        // The attempts message appears only for 1 to maxAttempts minus 2 remaining
                        // attempts. With maxAttempts 5 that is 1 to 3, so 4 or 0 remaining shows
                        // the state's own error text. If maxAttempts is below 3, the range is
                        // empty and the error text is always shown.
                        text = when (smsCodeViewModel.remainingAttempts) {
                            in 1..(smsCodeViewModel.maxAttempts - 2) ->
                                String.format(
                                    getString(R.string.metamap_label_attempt_left),
                                    smsCodeViewModel.remainingAttempts
                                )

                            else -> getString(state.errorId)
                        }
                    }
                }

                is SmsCodeInputVM.SmsState.Verified -> {
                    Analytics.track(AnalyticsEvent(PhoneVerified()))
                    // The event is tracked before the flow moves on to the next step.
                    navigation.openNextStep()

                }

                is SmsCodeInputVM.SmsState.Locked -> {
                    // Locked disables input for good and shows the resend link. A later countdown
                    // update can still switch that link back to the timer.
                    binding.pbLoading.visibility = View.INVISIBLE
                    binding.pcvPassCode.showError()

                    binding.pcvPassCode.isEnabled = false
                    binding.pcvPassCode.isClickable = false

                    binding.tvResend.visibility = View.VISIBLE
                    binding.tvResendTimer.visibility = View.INVISIBLE

                    binding.tvError.apply {
                        visibility = View.VISIBLE
                        setText(R.string.metamap_lable_no_attempt_left)

                    }

                }
            }
        }
        // This keeps the resend link and timer text in sync as the shared countdown ticks.
        phoneInputVM.resendCountdown()
            .observe(viewLifecycleOwner) { resendLabelValue ->
                if (resendLabelValue != "") {
                    binding.tvResend.visibility = View.INVISIBLE
                    binding.tvResendTimer.visibility = View.VISIBLE

                    binding.tvResendTimer.text = String.format(
                        getString(R.string.metamap_label_sms_check_resend_android),
                        resendLabelValue
                    )

                } else {
                    binding.tvResend.visibility = View.VISIBLE
                    binding.tvResendTimer.visibility = View.INVISIBLE


                }
            }

    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The reset runs only on first creation, so a recreated view keeps the current
        // verification state.
        if (savedInstanceState == null) {
            smsCodeViewModel.reset()
        }


        // Runs on every view creation, paired with the saveState call in onSaveInstanceState.
        phoneInputVM.restoreState()
        binding.tvSubtitle.text =
            getString(R.string.metamap_otp_verification_subtitle) + " " + formatMaskedPhone()



        bindListeners()
        observeViewModels()


        binding.pcvPassCode.refreshState()

    }

    /**
     * Keeps the toolbar so the state observer can hide its back button during Loading.
     */
    override fun initToolbar(metamapToolbar: MetamapToolbar) {
        super.initToolbar(metamapToolbar)
        this.toolbar = metamapToolbar
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        phoneInputVM.saveState()


    }



    companion object {

        private const val ARG_PHONE_DIGITS = "ARG_PHONE_DIGITS"
        private const val ARG_COUNTRY = "ARG_COUNTRY"

        /**
         * Builds the navigation target with both arguments that phoneDigits and selectedCountry
         * read lazily. The country must be present, or selectedCountry throws.
         */
        fun createSmsInputScreen(
            phoneDigits: String,
            selectedCountry: Country,
        ): Destination {
            return Destination(
                actionId = R.id.toSmsInput,
                args = Bundle().apply {
                    putString(ARG_PHONE_DIGITS, phoneDigits)
                    putParcelable(ARG_COUNTRY, selectedCountry)
                },
            )
        }
    }
}
