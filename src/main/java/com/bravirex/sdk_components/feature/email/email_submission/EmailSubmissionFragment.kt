/*
 * Collects an email address, sends it through EmailSubmissionVm, and moves on to
 * EmailVerificationFragment once the address is sent or an already stored address can be reused.
 * The optional flag, attempt limit and cool-down come from the arguments that newInstance packs
 * into a Destination. The screen-scoped view model publishes a state flow, and observeState turns
 * each state into showInput, showError, showSending or a navigation call. The activity-scoped
 * SharedVerificationViewModel holds the stored email, the limit and the resend status, which both
 * submitEmail and showInput consult. onViewCreated registers the listeners and then starts
 * observing state.
 */
package com.bravirex.sdk_components.feature.email.email_submission

import com.bravirex.metamap_sdk.databinding.MetamapFragmentEmailSubmissionBinding
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import analytics.Analytics
import errormapping.MediaErrorMapper
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.email.email_validation.EmailVerificationFragment
import gc.EmailSubmitEvent
import stepanalytics.StepEvent
import verification.SharedVerificationViewModel
import steptypes.StepStarted
import kotlinx.coroutines.flow.collect
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import clicks.setDebouncedClickListener
import navigation.Destination
import keyboard.hideKeyboard

internal class EmailSubmissionFragment : BaseVerificationFragment(R.layout.metamap_fragment_email_submission) {

    /**
     * Each argument is read from the bundle on first access; requireArguments throws if the
     * fragment has no arguments, and a missing key yields the Bundle default of false or 0.
     */
    private val isOptional by lazy { requireArguments().getBoolean(ARG_IS_OPTIONAL) }
    private val attemptLimit by lazy { requireArguments().getInt(ARG_ATTEMPT_LIMIT) }
    private val coolDown by lazy { requireArguments().getInt(ARG_COOL_DOWN) }
    private val binding: MetamapFragmentEmailSubmissionBinding by ViewBindingDelegate { fragment ->
        MetamapFragmentEmailSubmissionBinding.bind(fragment.requireView())
    }
    /**
     * The factory runs only when this fragment's ViewModelStore has no instance yet, so the
     * dependencies are looked up once per fragment scope, not on every access.
     */
    private val emailSubmissionVm: EmailSubmissionVm by viewModels {
        viewModelFactory {
            initializer {
                EmailSubmissionVm(
                    emailRepository = AppComponentHolder.appComponent().repoModule.emailVerificationRepo,
                    dispatcher = AppComponentHolder.appComponent().appModule.coroutineDispatcherProvider,
                    prefetchDataHolder = AppComponentHolder.appComponent().prefetchDataHolder()
                )
            }
        }
    }
    /**
     * The instance is scoped to the activity, so the SavedStateHandle is seeded from this
     * fragment's arguments only if no earlier fragment created it; otherwise the existing shared
     * instance is reused as is.
     */
    private val emailSharedVm: SharedVerificationViewModel by activityViewModels {
        viewModelFactory {
            initializer {
                SharedVerificationViewModel(
                    savedStateHandle = SavedStateHandle.createHandle(null, requireArguments())
                )
            }
        }
    }

    /*
    * View binding
    * */
    private fun setListeners() {
        binding.utvSkip.setDebouncedClickListener {
            emailSubmissionVm.skip()
            Analytics.track(ClickEvent(ClickEventSource(), screenName, "skipButton"))
        }
        // The input layout is reset only in the Input state, so typing during Sending does not
        // bring back the primary button or hide the progress indicator; the error highlight is
        // cleared on every edit.
        binding.etEmail.addTextChangedListener(afterTextChanged = {
            if (emailSubmissionVm.state.value is EmailSubmissionVm.State.Input) {
                showInput()
            }
            binding.etEmail.setError(false)
            emailSubmissionVm.clearInputError()
        })
        binding.etEmail.setOnEditorActionListener(::handleEditorAction)
        binding.tvActionPrimary.setDebouncedClickListener {
            submitEmail()
        }
    }

    /**
     * Done routes through the primary button's click, so the keyboard path and the tap path share
     * the same debounced submit; returning false leaves other actions to the default handling.
     */
    private fun handleEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            view.hideKeyboard()
            binding.tvActionPrimary.performClick()
            return true
        }
        return false
    }

    private fun submitEmail() {
        val email = emailSharedVm.email()
        when {
            emailSharedVm.isLimitReached() -> {
                Analytics.track(StepEvent(EmailSubmitEvent()))
                Analytics.track(ClickEvent(ClickEventSource(), screenName, "sendButton"))
                navigation.navigateTo(
                    EmailVerificationFragment.newInstance(
                        email = email!!,
                        attemptLimit = attemptLimit,
                        coolDown = coolDown,
                    )
                )
            }
            // The typed text is passed untrimmed here; the result arrives later through the state
            // flow.
            emailSharedVm.needsResend() -> emailSubmissionVm.submit(binding.etEmail.text.toString())
            // This branch also catches a null or empty stored email, so the else branch below only
            // runs with a non-empty email.
            email.isNullOrEmpty() || email != binding.etEmail.text.toString().trim() -> {
                binding.tvError.isVisible = true
                binding.tvError.setText(R.string.metamap_email_error_resend_locked)
            }
            else ->{
            navigation.navigateTo(
                EmailVerificationFragment.newInstance(
                    email = email!!,
                    attemptLimit = attemptLimit,
                    coolDown = coolDown,
                )
            )
            }
        }
    }

    override val screenName: String
        get() = "emailInput"

    /*
    * State
    * */
    private fun showError(errorMessage: String) {
        // showInput runs first because it resets tvError; calling it afterwards would hide the
        // message again unless the limit is reached.
        showInput()
        binding.etEmail.setError(true)
        binding.tvError.text = errorMessage
        binding.tvError.isVisible = true
    }

    private fun showInput() {
        binding.progress.isInvisible = true
        binding.utvSkip.isVisible = isOptional
        binding.tvActionPrimary.isVisible = true
        // Once the limit is reached, the field stays disabled and the too-many-resends message
        // replaces any other error text whenever the input layout is shown.
        if (emailSharedVm.isLimitReached()) {
            binding.tvError.text =
                getString(MediaVerificationError.EMAIL_TOO_MANY_RESENDS.subtitle)
            binding.tvError.isVisible = true
            binding.etEmail.isEnabled = false
        } else {
            // isInvisible keeps the error's space reserved, so the layout does not jump when a
            // message appears.
            binding.tvError.isInvisible = true
            binding.etEmail.isEnabled = true
        }
    }

    private fun showSending() {
        binding.tvError.isInvisible = true
        binding.progress.isVisible = true
        // When the step is optional the skip button keeps its space while hidden; otherwise it
        // collapses.
        binding.utvSkip.visibility = if (isOptional) View.INVISIBLE else View.GONE
        binding.tvActionPrimary.isInvisible = true
        binding.etEmail.isEnabled = false
    }

    private fun handleError(error: MediaVerificationError) {
        when (error) {
            MediaVerificationError.INVALID_EMAIL -> {
                showError(getString(error.subtitle))
            }
            // A locked input ends this screen instead of showing an inline message.
            MediaVerificationError.INPUT_LOCKED -> navigation.close()
            MediaVerificationError.EMAIL_TOO_MANY_RESENDS -> {
                showError(getString(error.subtitle))
            }
            else -> {
                // Errors other than the two inline cases go to the shared error screen built by
                // MediaErrorMapper.
                emailSubmissionVm.clearInputError()
                navigation.navigateTo(BaseErrorFragment.createNavigationCommand(MediaErrorMapper.map(error, requireContext())))
            }
        }
    }

    private fun observeState() {
        // Collection follows the view lifecycle: it pauses while the view is below STARTED and is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            emailSubmissionVm.state.collect { state ->
                when (state) {
                    is EmailSubmissionVm.State.Input -> {
                        showInput()
                    }
                    is EmailSubmissionVm.State.InvalidEmail -> {
                        showError(getString(MediaVerificationError.INVALID_EMAIL.subtitle))
                    }
                    is EmailSubmissionVm.State.Sending -> {
                        showSending()
                    }
                    is EmailSubmissionVm.State.Error -> {
                        handleError(state.result.type)
                    }
                    is EmailSubmissionVm.State.EmailSent -> {
                        onEmailSent(state.email)
                    }
                    is EmailSubmissionVm.State.Closed -> {
                        navigation.openNextStep()
                    }
                }
            }
        }
    }

    /**
     * The email is saved to the shared model before navigating, so later submitEmail checks
     * compare the typed text against the address that was actually sent.
     */
    private fun onEmailSent(email: String) {
        emailSharedVm.setEmail(email)
        emailSubmissionVm.clearInputError()
        navigation.navigateTo(
            EmailVerificationFragment.newInstance(
                email = email,
                attemptLimit = attemptLimit,
                coolDown = coolDown
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null saved state means a first creation, so StepStarted is not tracked again after a
        // restore.
        if (savedInstanceState == null) {
            Analytics.track(StepEvent(StepStarted()))
        }
        setListeners()
        observeState()
    }

    companion object {
        private const val ARG_IS_OPTIONAL = "ARG_IS_OPTIONAL"
        private const val ARG_ATTEMPT_LIMIT = "ARG_ATTEMPT_LIMIT"
        private const val ARG_COOL_DOWN = "ARG_COOL_DOWN"

        fun newInstance(
            isOptional: Boolean,
            attemptLimit: Int,
            coolDown: Int,
        ): Destination {
            // The action id selects the navigation route, and the bundle carries the keys that the
            // lazy properties read back.
            return Destination(
                actionId = R.id.toEmailSubmission,
                args = Bundle().apply {
                    putBoolean(ARG_IS_OPTIONAL, isOptional)
                    putInt(ARG_ATTEMPT_LIMIT, attemptLimit)
                    putInt(ARG_COOL_DOWN, coolDown)
                },
            )
        }
    }
}
