/*
 * Serves as the base for verification screens hosted by VerificationActivity, taking navigation
 * and the view model from that activity. On creation it saves view-model state, records the screen
 * name and tracks a screen-opened event. When the view is created it registers a back handler and
 * applies appearance once prefetched data exists. The handler goes to an exit screen when a new
 * step has started and otherwise goes back. It also configures the toolbar and powered-by view,
 * and maps failed media or detection results to navigation to an error screen.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import analytics.Analytics
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import com.bravirex.metamap_sdk.ColorResourceIds
import com.bravirex.metamap_sdk.DrawableResourceIds
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.sdk_components.analytics.events.navigation.NavigationState
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationVm
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import media.DetectionResult
import media.MediaResult
import errormapping.MediaErrorMapper
import screenevents.ScreenOpened

abstract class BaseVerificationFragment(layoutRes: Int) :
    Fragment(layoutRes), ToolbarHost {

    /**
     * The prefetch data holder is looked up only on first use and then cached for the fragment's
     * lifetime.
     */
    private val prefetchDataHolderLazy = lazy {
        AppComponentHolder.prefetchComponent().prefetchDataHolder()
    }

    abstract val screenName: String

    /**
     * This is false both when there are no arguments and when the key is absent; it is read once
     * and cached.
     */
    private val newStepStartedLazy = lazy {
        arguments?.getBoolean(ARG_NEW_STEP_STARTED, false) ?: false
    }

    private val isNewStepStarted by newStepStartedLazy

    /**
     * When a new step has started, back opens the exit screen instead of the previous one, which
     * matches configureToolbar hiding the back image in that case.
     */
    protected val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isNewStepStarted) {
                navigation.navigateTo(ExitFragment.createDestination())
            } else {
                navigation.back()
            }
        }
    }

    /**
     * The host must be a VerificationActivity or the cast throws. Navigation is taken from the
     * activity the fragment is attached to on first access and then kept.
     */
    private val navigationLazy = lazy {
        (requireActivity() as VerificationActivity).navigation
    }

    private val appearanceManagerLazy = lazy {
        AppComponentHolder.appearanceComponent().appearanceManager()
    }

    open fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.LIGHT)
        toolbar.setBackImageVisible(!isNewStepStarted)
        toolbar.setCloseImageVisible(true)
        toolbar.setChooseLanguageVisible(false)

        // The toolbar back button tracks a click and goes straight back without using
        // backPressCallback. It is only shown when no new step has started.
        toolbar.setOnBackClickListener {
            Analytics.track(
                ClickEvent(
                    ClickEventSource(),
                    screenName,
                    "backButton"
                )
            )
            navigation.back()
        }
    }

    override fun initToolbar(metamapToolbar: MetamapToolbar) {
        configureToolbar(metamapToolbar)
    }

    protected val appearanceManager by appearanceManagerLazy

    val navigation by navigationLazy

    override fun initPoweredByView(poweredBy: View, useDarkText: Boolean) {
        // Before the flow's data (an error of the first call) there is no appearance to apply
        poweredBy.isVisible = prefetchDataHolderLazy.value.hasData() &&
            appearanceManager.appearanceData.isPoweredByEnabled &&
            verificationFlow.poweredByConfig != null

        // Powered By text color
        val textView = poweredBy.findViewById<TextView>(IdIds.tvPoweredBy)!!
        // Both lookups use !!, so a powered-by layout without these ids throws here.
        val imageView = poweredBy.findViewById<ImageView>(IdIds.ivBrandLogo)!!

        // Dark text pairs the secondary text colour with the dark-text logo; otherwise white text
        // is paired with the light-text logo.
        val (textColor, logo) = if (useDarkText)
            ContextCompat.getColor(requireContext(), ColorResourceIds.metamap_secondary_text) to DrawableResourceIds.metamap_logo_dark_text_vector
        else
            ContextCompat.getColor(requireContext(), ColorResourceIds.metamap_white) to DrawableResourceIds.metamap_logo_light_text_vector

        textView.setTextColor(textColor)
        imageView.setImageResource(logo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        verificationVm.saveState()
        // A null savedInstanceState means a first creation, tracked as OPENED; a restored
        // fragment, for example after recreation, is tracked as REOPENED.
        val navigationState =
            if (savedInstanceState == null)
                NavigationState.OPENED
            else
                NavigationState.REOPENED
        verificationVm.setScreenName(screenName)
        Analytics.track(
            ScreenOpened(
                screenName,
                navigationState
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.log("$screenName screen opened")
        // The callback is tied to the view lifecycle and removed when the view is destroyed. A
        // subclass that adds its own callback after calling super takes precedence over it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        // The root view is cast to ViewGroup, so every subclass layout must have a ViewGroup root.
        if (prefetchDataHolderLazy.value.hasData()) appearanceManager.applyAppearanceRecursive(view as ViewGroup)
    }

    /**
     * These getters are not cached, so each access resolves them again from the current activity.
     */
    protected val verificationFlow: VerificationFlow
        get() = verificationVm.verificationFlow

    protected val verificationVm: VerificationVm
        get() = (requireActivity() as VerificationActivity).verificationVm

    /**
     * Every Failure is reported as DOCUMENT_PDF_TRANSFORMATION_FAILURE, whatever its contents. The
     * method returns true when it has navigated to the error screen, so the caller can stop its
     * own processing.
     */
    suspend fun showErrorIfFailure(result: MediaResult): Boolean {
        if (result is MediaResult.Failure) {
            val mediaError = MediaVerificationError.DOCUMENT_PDF_TRANSFORMATION_FAILURE

            // Navigation is switched to the main dispatcher, so this can be called from a
            // background coroutine.
            withContext(Dispatchers.Main) {
                navigation.navigateTo(
                    BaseErrorFragment.createNavigationCommand(
                        MediaErrorMapper.map(mediaError, requireContext())
                    )
                )
            }
            return true
        } else {
            return false
        }
    }

    suspend fun showErrorIfFailure(result: DetectionResult): Boolean {
        // Only bitmap decoding errors and small image sizes lead to an error screen; any other
        // result returns false at once without navigating.
        val error = when (result) {
            is DetectionResult.BitmapDecodingError -> MediaVerificationError.BITMAP_DECODING_ERROR
            is DetectionResult.SmallImageSize -> MediaVerificationError.DOCUMENT_SMALL_IMAGE_SIZE
            else -> return false
        }

        withContext(Dispatchers.Main) {
            navigation.navigateTo(
                BaseErrorFragment.createNavigationCommand(
                    MediaErrorMapper.map(error, requireContext())
                )
            )
        }

        return true
    }

    companion object {

        /**
         * This is public so that code creating a screen's arguments can set the flag that
         * backPressCallback and configureToolbar read.
         */
        const val ARG_NEW_STEP_STARTED = "ARG_NEW_STEP_STARTED"
    }
}
