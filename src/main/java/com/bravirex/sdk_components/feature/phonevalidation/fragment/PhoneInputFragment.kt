/*
 * Shows the phone-number entry step of a verification flow: the user picks a country, types a
 * number and either sends an SMS code or skips an optional step. All input goes to a PhoneInputVM
 * scoped to the activity, which holds the country, number, cursor and a State value. The fragment
 * draws each State it observes and moves on to the SMS code, attempts-exhausted, error or next
 * step screens. On first display it fills in a country taken from earlier verification inputs, or
 * the repo's default, if the view model has none yet.
 */
package com.bravirex.sdk_components.feature.phonevalidation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import analytics.Analytics
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.phonevalidation.vm.PhoneInputVM
import repo.CountriesRepo
import com.bravirex.metamap_sdk.databinding.PhoneInputBinding
import navigation.Destination
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import errormapping.MediaErrorMapper
import keyboard.hideKeyboard
import stepanalytics.StepEvent
import steptypes.StepSkipped
import steptypes.StepStarted
import clicks.setDebouncedClickListener

internal class PhoneInputFragment : BaseVerificationFragment(LayoutIds.metamap_fragment_phone_input) {

    companion object {
        /**
         * Bundle key that carries the optional flag from createPhoneInputScreen to isOptional.
         */
        private const val ARG_OPTIONAL = "ARG_OPTIONAL"

        /**
         * Builds the navigation target for this screen; optional decides whether the skip button
         * is shown.
         */
        fun createPhoneInputScreen(optional: Boolean): Destination {
            return Destination(
                IdIds.toPhoneInput,
                Bundle().apply { putBoolean(ARG_OPTIONAL, optional) }
            )
        }
    }

    /**
     * Sent as the screen name with both click analytics events below.
     */
    override val screenName = "phoneInput"

    /**
     * Read on first access, which happens in updateControls once a state is drawn;
     * requireArguments throws if the fragment was created without the bundle from
     * createPhoneInputScreen.
     */
    private val isOptional: Boolean by lazy { requireArguments().getBoolean(ARG_OPTIONAL) }

    private val binding by viewBinding { PhoneInputBinding.bind(it) }

    /**
     * Scoped to the host activity, so the view model outlives this fragment's view. The factory
     * runs only when no instance exists yet, and createSavedStateHandle gives it a handle that is
     * restored after process death.
     */
    private val phoneInputVM by activityViewModels<PhoneInputVM> {
        viewModelFactory {
            initializer {
                PhoneInputVM(
                    AppComponentHolder.component().appModule.application,
                    AppComponentHolder.component().repoModule.phoneVerificationRepo,
                    AppComponentHolder.component().prefetchDataHolder(),
                    createSavedStateHandle()
                )
            }
        }
    }

    private val countriesRepo: CountriesRepo by lazy { AppComponentHolder.component().toolsModule.countriesRepo }

    /**
     * Asks the view model to write its current values into its SavedStateHandle while the
     * fragment's own state is being saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        phoneInputVM.saveState()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null bundle means a fresh start, so StepStarted is tracked once and not again after
        // recreation.
        if (savedInstanceState == null) {
            Analytics.track(StepEvent(StepStarted()))
        }

        setListeners()
        observeState()

        // Autofill phone country code from verification flow
        if (!phoneInputVM.isInitialized()) {
            // Autofill runs only while the view model is uninitialized and has no state. This
            // keeps a country the user already picked from being overwritten when they come back
            // to this screen.
            if (phoneInputVM.state.value == null || phoneInputVM.state.value == PhoneInputVM.State.None) {
                val verifications = verificationVm.inputsFlow.value
                // Takes the first input whose country code the repo resolves. For example, if
                // codes "ZZ" (not found by getCountry) and "MX" appear in that order, the "MX"
                // country is used. Inputs with a null code are skipped.
                var country =
                    verifications.filter { it.data?.countryCode != null }.firstNotNullOfOrNull {
                        countriesRepo.getCountry(
                            it.data?.countryCode
                        )
                    }
                // With no usable input, the repo's default is used. If that is also null, no
                // country is selected.
                if (country == null) country = countriesRepo.defaultCountry
                if (country != null) {
                    phoneInputVM.selectCountry(country)
                }
            }
        }
    }

    private fun setListeners() {
        // The button only does something in the PhoneInput state. A pending verification goes
        // straight to SMS entry without sending again. Otherwise a non-empty number sends an SMS
        // if resending is allowed, or shows the locked message.
        binding.btnActionPrimary.setDebouncedClickListener(onClick = click@{
            Analytics.track(
                ClickEvent(
                    ClickEventSource(),
                    screenName,
                    "sendButton"
                )
            )

            when (val state = phoneInputVM.state.value) {
                is PhoneInputVM.State.PhoneInput -> {
                    when {
                        phoneInputVM.hasPendingVerification() -> {
                            navigateToSmsInput(state.country, state.phone)
                            return@click
                        }
                        hasInputText() -> {
                            if (phoneInputVM.canResendSms()) {
                                phoneInputVM.sendSms()
                            } else {
                                binding.tvError.visibility = View.VISIBLE
                                binding.tvError.setText(StringResourceIds.metamap_email_error_resend_locked)
                            }
                        }
                        else -> {
                            // Empty edit text
                            phoneInputVM.onEmptyPhoneSubmitted()
                        }
                    }
                }
                else -> {}
            }
        })

        // Analytics are tracked right after skip is requested. The result arrives later as
        // SkipSuccess or SkipError in observeState.
        binding.utvSkip.setDebouncedClickListener(onClick = {
            phoneInputVM.skip()

            Analytics.track(
                ClickEvent(
                    ClickEventSource(),
                    screenName,
                    "skipButton"
                )
            )

            Analytics.track(StepEvent(StepSkipped()))
        })

        binding.tvCountryCode.setOnClickListener(::openCountryPicker)

        binding.etPhone.apply {
            setOnEditorActionListener(::hideKeyboardOnDone)

            // Each edit clears the container's error look and passes the raw text and cursor to
            // the view model, which replies with a PhoneInput state that renderPhoneInput draws.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    binding.phoneContainer.setError(false)

                    phoneInputVM.onPhoneChanged(
                        editable.toString(),
                        binding.etPhone.selectionStart
                    )
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {}
            })

            // Replaces the editor action listener set above
            setOnEditorActionListener(::submitOnEditorAction)
        }
    }

    private fun hideKeyboardOnDone(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId in listOf(KeyEvent.KEYCODE_ENTER, EditorInfo.IME_ACTION_DONE)) {
            binding.focusHolder.requestFocus()

            val inputMethodManager =
                ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
            inputMethodManager?.hideSoftInputFromWindow(binding.focusHolder.windowToken, 0)
        }

        return false
    }

    /**
     * Done hides the keyboard and fires the primary button, so it takes the same path as a tap,
     * click analytics included. It returns true to consume the action, and false for any other
     * action so the default handling applies.
     */
    private fun submitOnEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                v.hideKeyboard()
                binding.btnActionPrimary.performClick()

                true
            }
            else -> false
        }
    }

    private fun openCountryPicker(view: View) {
        navigation.navigateTo(SelectPhoneCodeFragment.createSelectPhoneCodeScreen())
    }

    /**
     * Checks the number held by the view model, not the EditText. Both null and "" count as empty.
     */
    private fun hasInputText(): Boolean {
        return phoneInputVM.phoneNumber.value.isNullOrEmpty().not()
    }

    private fun navigateToSmsInput(country: Country, phoneDigits: String) {
        navigation.navigateTo(SmsInputFragment.createSmsInputScreen(phoneDigits, country))
    }

    private fun observeState() {
        // Bound to the view's lifecycle, so updates stop when the view is destroyed and the latest
        // state is delivered again when a new view is created.
        phoneInputVM.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PhoneInputVM.State.None -> {}
                is PhoneInputVM.State.PhoneInput -> {
                    updateControls()
                    renderPhoneInput(state)
                }
                is PhoneInputVM.State.Error -> {
                    // Keeps the error text visible, unlike other states, which hide it.
                    updateControls(hideError = false)

                    binding.phoneContainer.setError(true)
                    binding.etPhone.apply {
                        // Replaces any earlier focus listener. On focus it passes the current text
                        // and cursor to the view model the same way typing does, and opens the
                        // keyboard again.
                        setOnFocusChangeListener { v, hasFocus ->
                            if (hasFocus) {
                                phoneInputVM.onPhoneChanged(
                                    text.toString(),
                                    selectionStart
                                )

                                val inputMethodManager =
                                    ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
                                inputMethodManager?.showSoftInput(v, 0)
                            }
                        }
                    }
                    binding.tvError.apply {
                        text = state.message
                        visibility = View.VISIBLE
                    }
                }
                is PhoneInputVM.State.Loading -> {
                    // While sending, the progress bar stands in for the button and skip is
                    // removed. INVISIBLE keeps the button's and error's space in the layout.
                    binding.progressBar.visibility = View.VISIBLE
                    binding.btnActionPrimary.visibility = View.INVISIBLE
                    binding.tvError.visibility = View.INVISIBLE
                    binding.utvSkip.visibility = View.GONE
                }
                is PhoneInputVM.State.SmsSent -> {
                    // Stores the country from the result in the view model before leaving for the
                    // SMS code screen.
                    phoneInputVM.selectCountry(state.country)

                    navigation.navigateTo(SmsInputFragment.createSmsInputScreen(state.phone, state.country))
                }
                is PhoneInputVM.State.AttemptsExhausted -> {
                    navigation.navigateTo(
                        AttemptsExhaustedFragment.createArguments(
                            AttemptsExhaustedFragment.Error.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED
                        )
                    )
                }
                is PhoneInputVM.State.SkipSuccess -> {
                    navigation.openNextStep()
                }
                is PhoneInputVM.State.SkipError -> {
                    // Reset before navigating so the view model can leave SkipError. Otherwise a
                    // re-attached observer would get the same failure again and navigate to the
                    // error screen a second time.
                    phoneInputVM.resetState()

                    val error = state.failure
                    navigation.navigateTo(
                        BaseErrorFragment.createNavigationCommand(MediaErrorMapper.map(error.type, requireContext()))
                    )
                }
            }
        }
    }

    private fun renderPhoneInput(state: PhoneInputVM.State.PhoneInput) {
        val text = state.phone
        val country = state.country
        val cursorPos = state.cursorPosition
        val focusOnEnd = state.moveCursorToEnd

        binding.etPhone.apply {
            setText(text)
            // Puts the cursor at the end when asked or when the saved position is out of range.
            // For example, with text "5512", position 6 gives 4, and position 2 with
            // moveCursorToEnd false stays 2.
            setSelection(if (cursorPos > text.length || focusOnEnd) text.length else cursorPos)
        }

        // For example, code "MX" and dialCode "52" give "MX  +52 ".
        binding.tvCountryCode.setText("${country.code}  +${country.dialCode} ")
    }

    /**
     * Brings back the idle controls: the button is shown, progress is hidden and skip appears only
     * for optional steps. hideError false leaves the error text as it is.
     */
    private fun updateControls(hideError: Boolean = true) {
        binding.utvSkip.visibility = if (isOptional) View.VISIBLE else View.GONE
        binding.btnActionPrimary.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        if (hideError) {
            binding.tvError.visibility = View.INVISIBLE
        }
    }
}
