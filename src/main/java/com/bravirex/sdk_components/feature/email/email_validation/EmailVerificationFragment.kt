/*
 * Runs the screen where the user types a one-time code that was sent to an email address. Each
 * complete code goes to EmailVerificationVm. The fragment collects that model's state flow and
 * turns every state into changes on the code input, error text, progress bar, resend button and
 * countdown. Counters for wrong codes, failed attempts and resends live in the activity-scoped
 * SharedVerificationViewModel, so they outlast this fragment's view. On an error, the fragment
 * resets the screen model's state, updates the shared counters, and then shows an inline message,
 * the attempts-exhausted screen or a generic error screen.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import analytics.Analytics
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import clicks.setDebouncedClickListener
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentEmailVerificationBinding
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.feature.email.email_validation.EmailVerificationVm.State
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import navigation.Destination
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import errormapping.MediaErrorMapper
import analytics.AnalyticsEvent
import events.AttemptsExhaustedEvent
import events.CodeEnteredEvent
import events.ResendCodeEvent
import keyboard.hideKeyboard
import verification.SharedVerificationViewModel

internal class EmailVerificationFragment : BaseVerificationFragment(R.layout.metamap_fragment_email_verification) {

    private val email: String by lazy {
        // Throws if the fragment was not built through newInstance(), which always puts ARG_EMAIL.
        requireArguments().getString(ARG_EMAIL)!!
    }

    private val binding: MetamapFragmentEmailVerificationBinding by viewBinding(
        MetamapFragmentEmailVerificationBinding::bind
    )

    /**
     * Built through an explicit factory because the constructor takes the email verification repo
     * and the prefetch data holder from the app component, which a no-argument default factory
     * could not supply.
     */
    private val viewModel: EmailVerificationVm by viewModels {
        viewModelFactory {
            initializer {
                EmailVerificationVm(
                    AppComponentHolder.appComponent().repoModule.emailVerificationRepo,
                    AppComponentHolder.appComponent().prefetchDataHolder()
                )
            }
        }
    }

    /**
     * Scoped to the activity, so fragments in that activity share one instance. The initializer,
     * and with it the handle seeded from this fragment's arguments (the keys put by newInstance),
     * runs only when the activity has no instance yet.
     */
    private val sharedVm: SharedVerificationViewModel by activityViewModels {
        viewModelFactory {
            initializer {
                SharedVerificationViewModel(SavedStateHandle.createHandle(null, requireArguments()))
            }
        }
    }

    /**
     * Wires input handling and the subtitle before collecting state, so a state delivered right
     * away finds the listener and text already in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCodeListener()
        showSubtitle()
        observeState()
    }

    private fun onCodeResendProgress() {
        binding.pcvPassCode.clearCode()
        binding.pcvPassCode.isEnabled = false
        binding.pcvPassCode.isClickable = false
        binding.pcvPassCode.hideKeyboard()
        refreshCodeView()
        binding.tvErrorMessage.visibility = View.INVISIBLE
        binding.pbProgress.visibility = View.VISIBLE
        binding.btnActionPrimary.visibility = View.INVISIBLE
    }

    private fun refreshCodeView() {
        binding.pcvPassCode.refreshState()
    }

    private fun setupCodeListener() {
        binding.pcvPassCode.setOnChangeListener { code, complete ->
            onCodeChanged(code, complete)
        }
    }

    /**
     * Any edit hides the previous error and drops the retry tap handler that showWrongCode sets.
     * Otherwise a tap while typing would clear the code again.
     */
    private fun onCodeChanged(code: String, complete: Boolean) {
        binding.tvErrorMessage.visibility = View.INVISIBLE
        refreshCodeView()
        binding.pcvPassCode.setOnClickListener(null)

        // Only a finished code starts a request. Partial input changes the view only.
        if (complete) {
            binding.pcvPassCode.hideKeyboard()
            viewModel.verifyCode(email, code)
            Analytics.track(AnalyticsEvent(CodeEnteredEvent()))
        }
    }

    private fun showSubtitle() {
        binding.pcvPassCode.refreshState()
        // The format puts the prefix and the masked address on two lines, with a space on each
        // side of the line break.
        binding.tvSubtitle.text = String.format(
            "%s \n %s",
            getString(R.string.metamap_subtitle_prefix_email_verification),
            maskedEmail()
        )
    }

    // Masks every character between the first one and the '@'.
    private fun maskedEmail(): String {
        val shieldingStartIndex = 1

        return buildString {
            for ((index, char) in email.withIndex()) {
                if (index in shieldingStartIndex until email.indexOf('@')) {
                    append("●") // '\u25cf'
                } else {
                    append(char)
                }
            }
        }
    }

    private fun observeState() {
        // Collection is tied to the view lifecycle and only runs while the view is at least
        // started. Each state maps to exactly one handler.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state ->
                when (state) {
                    is State.Progress -> showProgress()
                    is State.Verified -> onComplete()
                    is State.Retry -> retryVerification()
                    is State.Error -> showError(state.error.type)
                    is State.FatalError -> showFatalError(state.error.type)
                    is State.Closed -> navigateBack()
                }
            }
        }
    }

    /**
     * Marks success in the shared model and clears the screen state before moving on, as the error
     * handlers also do before acting.
     */
    private fun onComplete() {
        sharedVm.onVerified()
        viewModel.resetState()
        navigation.openNextStep()
    }

    /**
     * Once attempts are exhausted, a retry shows the exhausted message and does not reopen the
     * input.
     */
    private fun retryVerification() {
        if (sharedVm.isAttemptsExhausted()) {
            showAttemptsExhausted()
            return
        }

        resetCodeInput()
        binding.tvErrorMessage.visibility = View.INVISIBLE
        binding.pbProgress.visibility = View.INVISIBLE
        updateResendState()
    }

    private fun resetCodeInput() {
        binding.pcvPassCode.clearCode()
        binding.pcvPassCode.setOnClickListener(null)
        binding.pcvPassCode.isEnabled = true
        binding.pcvPassCode.isClickable = true
        refreshCodeView()
    }

    /**
     * Chooses among three outcomes. If the limit is reached, the resend button is hidden and a
     * message is shown. If a resend is allowed, the button is enabled. Otherwise a cool-down
     * countdown runs and the state is checked again when it ends. The timer label is hidden first
     * so that only the countdown branch shows it.
     */
    private fun updateResendState() {
        binding.tvResendTimer.visibility = View.INVISIBLE
        if (sharedVm.isLimitReached()) {
            binding.btnActionPrimary.visibility = View.INVISIBLE

            // The visibility guard keeps text already placed by showErrorMessage, which makes the
            // error text visible just before it calls this method. Only an empty error slot gets
            // the resend-limit or success label.
            if (binding.tvErrorMessage.visibility != View.VISIBLE) {
                binding.tvErrorMessage.visibility = View.VISIBLE
                if (sharedVm.isTooManyResends()) {
                    binding.tvErrorMessage.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.metamap_color_red, null)
                    )
                    binding.tvErrorMessage.text = getString(R.string.metamap_error_description_too_many_resends)
                } else {
                    // Without too many resends, reaching the limit is treated as a resend still
                    // pending and is labelled as success in green.
                    sharedVm.setResendPending(true)
                    binding.tvErrorMessage.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.metamap_green_text, null)
                    )
                    binding.tvErrorMessage.text = getString(R.string.metamap_label_otp_success)
                }
            }
        } else {
            if (sharedVm.canShowResend()) {
                // The button stays hidden while a request is in progress, but the click handler is
                // still attached.
                if (binding.pbProgress.visibility != View.VISIBLE) {
                    binding.btnActionPrimary.visibility = View.VISIBLE
                }

                // A click records the send in the shared counters before asking the screen model
                // to resend.
                binding.btnActionPrimary.setDebouncedClickListener {
                    Analytics.track(AnalyticsEvent(ResendCodeEvent()))
                    sharedVm.onCodeSent()
                    viewModel.resendCode(email)
                }
            } else {
                binding.btnActionPrimary.visibility = View.INVISIBLE
                binding.tvResendTimer.visibility = View.VISIBLE
                // The countdown only advances while the view is resumed. Each tick writes the
                // remaining value into the resend label.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    startResendTimer(
                        sharedVm.coolDown(),
                        tick = { time ->
                            binding.tvResendTimer.text = String.format(
                                getString(R.string.metamap_label_sms_check_resend_android),
                                time
                            )
                        },
                        complete = {
                            if (binding.tvResendTimer.visibility == View.VISIBLE) {
                                updateResendState()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Locks the input and hides the resend button while the model works, so no second request can
     * start.
     */
    private fun showProgress() {
        binding.pcvPassCode.isEnabled = false
        binding.pcvPassCode.isClickable = false
        refreshCodeView()
        binding.tvErrorMessage.visibility = View.INVISIBLE
        binding.pbProgress.visibility = View.VISIBLE
        binding.btnActionPrimary.visibility = View.INVISIBLE
    }

    private fun showError(error: MediaVerificationError) {
        // Reset first, so that a view made again (a rotation) does not count the error again.
        viewModel.resetState()
        when (error) {
            MediaVerificationError.EMAIL_WRONG_CONFIRMATION_CODE -> {
                sharedVm.onWrongCodeEntered()
                showWrongCode()
            }

            // A failed attempt counts first. Past the overall limit, the flow leaves for the
            // attempts-exhausted screen; otherwise the message stays inline.
            MediaVerificationError.EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS -> {
                sharedVm.onAttemptFailed()
                if (sharedVm.isLimitReached()) {
                    navigation.navigateTo(
                        AttemptsExhaustedFragment.createArguments(
                            AttemptsExhaustedFragment.Error.EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED,
                        )
                    )
                } else {
                    showAttemptsExhausted()
                }
            }

            // Records the resend limit before the message is shown. The updateResendState call in
            // showErrorMessage then reads the new counter.
            MediaVerificationError.EMAIL_TOO_MANY_RESENDS -> {
                sharedVm.onResendLimitHit()
                showErrorMessage(error)
            }

            else -> {
                navigation.navigateTo(BaseErrorFragment.createNavigationCommand(MediaErrorMapper.map(error, requireContext())))
            }
        }
    }

    private fun showFatalError(error: MediaVerificationError) {
        viewModel.resetState()
        // OTHER only shows a short toast and keeps the user on this screen. Other fatal errors go
        // to the error screen.
        if (error == MediaVerificationError.OTHER) {
            Toast.makeText(
                requireContext(),
                getString(R.string.metamap_label_something_went_wrong),
                Toast.LENGTH_SHORT
            )
                .show()
        } else {
            navigation.navigateTo(BaseErrorFragment.createNavigationCommand(MediaErrorMapper.map(error, requireContext())))
        }
    }

    /**
     * Leaves the code input disabled and reports the remaining attempt count to analytics.
     */
    private fun showAttemptsExhausted() {
        binding.pcvPassCode.isEnabled = false
        binding.pcvPassCode.isClickable = false
        showErrorMessage(
            error = MediaVerificationError.EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS
        )
        Analytics.track(AnalyticsEvent(AttemptsExhaustedEvent(attemptsLeft = sharedVm.attemptsRemaining())))
    }

    private fun showWrongCode() {
        if (sharedVm.isAttemptsExhausted()) {
            if (sharedVm.isLimitReached()) {
                navigation.navigateTo(
                    AttemptsExhaustedFragment.createArguments(
                        AttemptsExhaustedFragment.Error.EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED,
                    )
                )
            } else {
                showAttemptsExhausted()
            }
        } else {
            binding.pcvPassCode.isEnabled = true
            binding.pcvPassCode.isClickable = true
            // After a wrong code, tapping the input runs retryVerification, which clears the code
            // for a new try.
            binding.pcvPassCode.setOnClickListener(this::onRetryClick)

            val error = MediaVerificationError.EMAIL_WRONG_CONFIRMATION_CODE
            var messageText = getString(error.subtitle)
            // If more than one attempt remains, the text shows the count from attemptsLeftDisplay.
            // With one or none left, it falls back to the error's own subtitle.
            if (sharedVm.attemptsRemaining() > 1) {
                messageText = String.format(
                    getString(R.string.metamap_label_attempt_left),
                    sharedVm.attemptsLeftDisplay()
                )
            }

            showErrorMessage(error, messageText)
        }
    }

    /**
     * Marks the input as failed, shows either the given text or the error's subtitle, hides
     * progress, and then refreshes the resend controls, which keep this text.
     */
    private fun showErrorMessage(
        error: MediaVerificationError,
        messageText: String? = null,
    ) {
        binding.pcvPassCode.showError()

        binding.tvErrorMessage.visibility = View.VISIBLE
        binding.tvErrorMessage.text = messageText ?: getString(error.subtitle)

        binding.pbProgress.visibility = View.INVISIBLE
        updateResendState()
    }

    /**
     * The View parameter exists only to match the click listener signature and is not used.
     */
    private fun onRetryClick(view: View) {
        retryVerification()
    }

    private fun navigateBack() {
        navigation.back()
    }

    companion object {

        const val ARG_EMAIL = "ARG_EMAIL"
        const val ARG_COOL_DOWN = "ARG_COOL_DOWN"

        /**
         * These arguments also seed the shared model's saved state through sharedVm's initializer.
         * The attempt limit key is written as a literal, not as a constant.
         */
        fun newInstance(
            email: String,
            attemptLimit: Int,
            coolDown: Int,
        ): Destination {
            val args = Bundle().apply {
                putString(ARG_EMAIL, email)
                putInt("ARG_ATTEMPT_LIMIT", attemptLimit)
                putInt(ARG_COOL_DOWN, coolDown)
            }

            return Destination(R.id.toEmailVerification, args)
        }
    }

    /**
     * A fixed name for this screen that the base class can read.
     */
    override val screenName: String
        get() = "EmailVerification"
}
