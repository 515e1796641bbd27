/*
 * Shows the opening screen of a verification flow: title texts (a "welcome back" variant when
 * reusing a completed verification), the list of steps, a terms link and a start button. Tapping
 * start logs a click and then does one of three things: continues the reusage, fetches the device
 * location through LocationViewModel, or opens the next step. The location result arrives through
 * apiState, collected in observeLocationUploadState. That collector toggles a loading dialog and
 * routes to the next step, an error screen or a timeout screen. navigation.locationResult is
 * shared state: once a fetch succeeds, later start taps skip fetching.
 */
package com.bravirex.sdk_components.feature.start_verification

import analytics.trackEvent
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentStartVerificationBinding
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.ConsentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceStep
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.feature.location.viewmodel.LocationViewModel
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.location.fragment.LocationFetchTimeOutErrorFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import errorscreens.ErrorFactory
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import kotlinx.coroutines.launch
import model.LocationRequestParams
import navigation.Destination
import permission.LocationPermissionManager

internal class StartVerificationFragment : BaseVerificationFragment(R.layout.metamap_fragment_start_verification) {
    override val screenName = "verificationStart"
    /**
     * Built from the translations repository. This view model is only used when the flow contains
     * web steps.
     */
    private val startVerificationViewModel: StartVerificationViewModel by viewModels {
        viewModelFactory {
            initializer {
                StartVerificationViewModel(AppComponentHolder.component().repoModule.translationsRepo)
            }
        }
    }
    /**
     * Read lazily from the bundle built by createNavigation. A missing key means false, but
     * requireArguments throws if the fragment has no arguments at all.
     */
    private val reusageStartVerification: Boolean by lazy { requireArguments().getBoolean(ARG_REUSAGE_START_VERIFICATION, false) }

    private val binding by viewBinding(MetamapFragmentStartVerificationBinding::bind)
    /**
     * This is a getter, so every access asks the component again rather than caching the holder.
     */
    private val prefetchDataHolder get() = AppComponentHolder.component().prefetchDataHolder()
    /**
     * The LocationManager is looked up at first use and asserted non-null. The view model's
     * mainDispatcher is later used to collect its state.
     */
    private val locationViewModel by viewModels<LocationViewModel> {
        viewModelFactory {
            initializer {
                LocationViewModel(
                    AppComponentHolder.component().repoModule.locationUploadRepo,
                    ContextCompat.getSystemService(requireContext(), LocationManager::class.java)!!,
                    AppComponentHolder.component().repoModule.locationUpdateRuntimeRepo,
                    AppComponentHolder.component().appModule.coroutineDispatcherProvider,
                )
            }
        }
    }
    /**
     * Holds whatever toggleLoadingDialog returns, so a later call can hide the same dialog it
     * showed.
     */
    private var loadingDialog: Dialog? = null

    // Only a step of exactly this class counts, not a subclass
    private val locationIntelligenceStep: LocationIntelligenceStep? by lazy {
        verificationFlow.steps.firstOrNull { it.javaClass == LocationIntelligenceStep::class.java } as? LocationIntelligenceStep
    }

    /**
     * Overwritten in onViewCreated before any fetch can start.
     */
    private var locationRetryCount = 0

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        verificationFlow.logoUrl?.let { toolbar.setLogo(it) }
        // The language picker appears only when the prefetched config fixes no language and this
        // is not a reusage screen.
        toolbar.setChooseLanguageVisible(prefetchDataHolder.prefetchedData.config?.language == null && !reusageStartVerification)
        toolbar.setBackImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (reusageStartVerification) {
            binding.tvTitle.setText(R.string.metamap_label_welcome_back)
            binding.tvSubtitle.setText(R.string.metamap_label_completed_verification_welcome_back)
            binding.btnStart.setText(R.string.metamap_label_continue)
        }
        // Falls back to 100 when the flow has no exact LocationIntelligenceStep or that step has
        // no flowData. The value is passed to LocationRequestParams on each fetch.
        locationRetryCount = locationIntelligenceStep?.flowData?.retryCount ?: 100

        // An empty step list goes straight to the attempts-exhausted screen with
        // INVALID_CONFIGURATION. The early return skips wiring the button, the back handler and
        // the location observer.
        if (verificationFlow.steps.isEmpty()) {
            navigation.navigateTo(AttemptsExhaustedFragment.createArguments(AttemptsExhaustedFragment.Error.INVALID_CONFIGURATION))
            return
        }
        // Web steps need their data loaded before the step list can be shown. The adapter is
        // rebuilt on every Ready emission, and nothing is shown before the first one.
        val hasWebStep = verificationFlow.steps.filterIsInstance<WebVerificationStep>().isNotEmpty()
        if (hasWebStep) {
            // Started before collecting, so the Ready state produced by this call is what triggers
            // setupStepAdapter.
            startVerificationViewModel.fillWebContainerStepsTranslations(verificationFlow)
            viewLifecycleOwner.lifecycleScope.launch {
                startVerificationViewModel.state.collect {
                    when (it) {
                        is StartVerificationViewModel.UiState.Ready -> setupStepAdapter()
                        else -> {}
                    }
                }
            }
        } else {
            setupStepAdapter()
        }

        // Setup terms link
        setupTermsLink()

        // Start button
        binding.btnStart.setOnClickListener { onStartClick() }

        // Handle back press
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // Back is routed to the app's own navigation instead of the activity default. The
            // callback is tied to the view lifecycle, so it is removed with the view.
            override fun handleOnBackPressed() {
                navigation.back()
            }
        })

        // Observe location upload state
        observeLocationUploadState()
    }

    fun setupStepAdapter() {
        // Each call installs a new adapter and replaces the previous one.
        // ConsentVerificationStep's class is passed as a list argument to the adapter.
        binding.rvSteps.adapter = VerificationStepDescriptionAdapter(
            verificationFlow,
            appearanceManager,
            listOf(ConsentVerificationStep::class.java),
        )
    }

    private fun setupTermsLink() {
        val agreementText = getString(R.string.metamap_label_agreement)
        val termsText = getString(R.string.metamap_label_user_terms_and_privacy_notice)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // If sdkConfig or its privacyPolicyUrl is null, a fixed fallback address is opened
                // instead.
                val terms = prefetchDataHolder.sdkConfig?.privacyPolicyUrl ?: "https://policy.example/privacypolicy"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(terms))
                startActivity(intent)
            }
        }
        applyClickableSpan(agreementText, binding.tvTermAndCondition, termsText, clickableSpan)
    }

    private fun applyClickableSpan(fullText: String, textView: TextView, clickableText: String, clickableSpan: ClickableSpan) {
        val spannableString = SpannableString(fullText)

        var startIndex = fullText.indexOf(clickableText)
        var endIndex = startIndex + clickableText.length

        // Ensure only `clickableText` is made bold & clickable
        if (startIndex < 0) {
            startIndex = 0
            endIndex = spannableString.length
        }
        // Apply ClickableSpan
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Apply bold
        spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Set link color
        textView.setLinkTextColor(appearanceManager.appearanceData.accentColor)
        // Keeps the tap from painting a highlight behind the link.
        textView.highlightColor = Color.TRANSPARENT
        // Required for clickable links
        textView.movementMethod = LinkMovementMethod.getInstance()

        // Set the combined text
        textView.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    private fun onRetryClicked() {
        // Branch order matters. Reusage wins first. A fetch happens only if no location was stored
        // yet and location can be read. Every other case opens the next step directly.
        when {
            reusageStartVerification -> navigation.continueReusage()
            navigation.locationResult == null && isLocationAvailable() -> {
                showLoadingState(true)
                // Uses the step's timeout, or 200 when the step or its flowData is missing. The
                // outcome is handled by the apiState collector, not here.
                locationViewModel.fetchLocation(
                    LocationRequestParams(locationRetryCount),
                    locationIntelligenceStep?.flowData?.timeoutSeconds ?: 200f,
                )
            }

            else -> {
                navigation.openNextStep()
            }
        }
    }

    private fun onStartClick() {
        // The click is logged before any navigation or fetch starts.
        trackEvent(
            ClickEvent(
                ClickEventSource(),
                screenName,
                "startButton",
            )
        )
        onRetryClicked()
    }

    private fun isLocationAvailable(): Boolean {
        // Uses an is-check, so subclasses of LocationIntelligenceStep count here. The
        // locationIntelligenceStep property matches only the exact class.
        val hasLocationStep = verificationFlow.steps.any { it is LocationIntelligenceStep }
        return if (hasLocationStep) {
            // Returns false if no LocationManager service is available. Otherwise both location
            // services and permission are required.
            val locationManager = ContextCompat.getSystemService(requireContext(), LocationManager::class.java) ?: return false
            LocationPermissionManager.isLocationEnabled(locationManager) &&
                LocationPermissionManager.hasLocationPermission(requireContext())
        } else {
            false
        }
    }

    private fun observeLocationUploadState() {
        // The collector runs on the view model's main dispatcher within the view lifecycle, so it
        // stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(locationViewModel.mainDispatcher) {
            locationViewModel.apiState.collect { state ->
                when (state) {
                    is LocationViewModel.ApiState.Loading -> {
                        showLoadingState(true)
                    }

                    is LocationViewModel.ApiState.Error -> {
                        // The Error branch is the only one that resets the view model's state,
                        // after the error screen has been requested. Success and Timeout leave the
                        // state as is.
                        showLoadingState(false)
                        handleApiError(state.error.type)
                        locationViewModel.resetApiState()
                    }

                    is LocationViewModel.ApiState.Success -> {
                        // Stored before navigating, so a later start tap sees a non-null
                        // locationResult and skips fetching again.
                        navigation.locationResult = state.location
                        showLoadingState(false)
                        handleApiSuccess()
                    }

                    is LocationViewModel.ApiState.Timeout -> {
                        showLoadingState(false)
                        // The timeout does not retry here. It leads to the timeout screen via
                        // navigateToNextLogicalStep.
                        navigateToNextLogicalStep()
                    }

                    else -> {}
                }
            }
        }
    }

    fun showLoadingState(show: Boolean) {
        // Passes the current dialog in and keeps the returned one, so show and hide act on the
        // same instance.
        loadingDialog = LocationPermissionManager.toggleLoadingDialog(
            this@StartVerificationFragment,
            loadingDialog,
            show,
            appearanceManager,
        )
    }

    fun handleApiError(error: MediaVerificationError) {
        // The error's title, subtitle and button label are resource ids, resolved to strings
        // before building the error screen.
        navigation.navigateTo(
            BaseErrorFragment.createNavigationCommand(
                ErrorFactory.create(
                    iconRes = error.iconRes,
                    title = getString(error.title),
                    message = getString(error.subtitle),
                    buttonText = getString(error.primaryButtonLabel),
                    error = error,
                ),
            )
        )
    }

    fun handleApiSuccess() {
        navigation.openNextStep()
    }

    fun navigateToNextLogicalStep() {
        // Uses the location step's own flowData when present, otherwise the view model's default
        // flow data.
        navigation.navigateTo(LocationFetchTimeOutErrorFragment.createNavigation(locationIntelligenceStep!!.flowData ?: locationViewModel.defaultFlowData()))
    }

    companion object {
        /**
         * The flag written here is read back by reusageStartVerification under the same key.
         */
        fun createNavigation(reusageVerification: Boolean): Destination = Destination(
            R.id.startVerificationFragment,
            bundleOf(
                ARG_REUSAGE_START_VERIFICATION to reusageVerification,
            )
        )

        private const val ARG_REUSAGE_START_VERIFICATION = "ARG_REUSAGE_START_VERIFICATION"
    }
}
