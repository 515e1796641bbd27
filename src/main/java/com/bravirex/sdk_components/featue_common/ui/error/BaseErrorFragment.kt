/*
 * Shows a reusable error screen built from ErrorScreenInputData, which is read from the arguments
 * bundle or, if absent, replaced by a generic default. The data sets the image, the heading, the
 * subheading and the primary button text. Whether the screen is closeable is looked up from the
 * error's action, and this decides where the button, the toolbar exit and the back press lead.
 * createNavigationCommand stores the data under the same bundle key that errorData reads, so the
 * two must stay in step.
 */
package com.bravirex.sdk_components.featue_common.ui.error

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.bravirex.metamap_sdk.DrawableResourceIds
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.VerificationErrorAction
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.metamap_sdk.databinding.MetamapFragmentBaseErrorBinding
import androidx.core.os.bundleOf
import events.ButtonClick
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import analytics.trackEvent
import navigation.Destination
import errordata.createErrorScreenData
import screens.AnalyticsScreen
import media.setDrawableResource

/**
 * Universal error screen fragment that can be reused anywhere inside the SDK
 */
internal class BaseErrorFragment : BaseVerificationFragment(LayoutIds.metamap_fragment_base_error) {

    private val binding: MetamapFragmentBaseErrorBinding by ViewBindingDelegate {
        MetamapFragmentBaseErrorBinding.bind(it.requireView())
    }

    /**
     * A Named analytics screen on the error wins; any other kind falls back to errorScreenName
     * from the analytics data.
     */
    override val screenName by lazy {
        when (val screen = errorData.verificationError.analyticsScreen) {
            is AnalyticsScreen.Named -> screen.name
            else -> errorData.analytics.errorScreenName
        }
    }

    private val errorData: ErrorScreenInputData by lazy {
        val args = requireArguments()
        // This is null when the key is missing or holds another type, and then the default data
        // below is used.
        val data = args.getParcelable<ErrorScreenInputData>("InputBundleArgumentKey")

        data ?: createDefaultErrorData()
    }

    /**
     * Uses requireContext, so it must first be reached while the fragment is attached; the lazy
     * values are first read from onViewCreated or screenName.
     */
    private fun createDefaultErrorData(): ErrorScreenInputData =
        createErrorScreenData(
            DrawableResourceIds.metamap_ic_error_other,
            requireContext().getString(StringResourceIds.metamap_label_something_went_wrong),
            requireContext().getString(StringResourceIds.metamap_label_check_your_internet),
            requireContext().getString(StringResourceIds.metamap_label_retry)
        )

    /**
     * Looks up the error by mediaVerificationId, which defaults to an empty string. Only the CLOSE
     * action makes the screen closeable; any other action makes the primary button go back.
     */
    private val isCloseable by lazy {
        MediaVerificationError.fromId(errorData.mediaVerificationId)
            .action == VerificationErrorAction.CLOSE
    }

    private val primaryButtonAnalyticsName by lazy {
        errorData.analytics.primaryButtonName
    }

    /**
     * The exit listener is added only when the screen is closeable; otherwise the toolbar keeps
     * whatever the base class set up.
     */
    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        if (isCloseable) {
            toolbar.setOnExitListener {
                navigation.close()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val error = errorData.verificationError
        val body = binding.errorComponent
        // --------------------
        // Configure content
        // --------------------
        body.ivErrorImage.setDrawableResource(errorData.drawableResource)
        // Example: code 42 with heading "Failed" gives "(42) Failed".
        val heading = buildString {
            if (error.code != null) {
                append("(${error.code}) ")
                append(errorData.heading)
            } else {
                append(errorData.heading)
            }

        }
        // Details are shown only for OTHER with no code and non-empty details. Example: subheading
        // "Try again" with details "timeout" gives "Try again (timeout)".
        val subHeading = buildString {
            if (
                error.code == null &&
                error == MediaVerificationError.OTHER &&
                error.details.isNotEmpty()
            ) {
                append(errorData.subHeading)
                append(" (${error.details})")
            } else {
                append(errorData.subHeading)
            }

        }
        // --------------------
        // Configure text views
        // --------------------
        body.labelHeading.text = heading
        body.labelSubHeading.text = subHeading
        // --------------------
        // Configure buttons
        // --------------------
        body.btnPrimary.text = errorData.primaryButtonName
        // --------------------
        // Set button click listeners
        // --------------------
        body.btnPrimary.setOnClickListener { handlePrimaryButtonClick(it) }

        // --------------------
        // Register back pressed callback if error is closable
        // --------------------
        if (isCloseable) {
            // Binding the callback to viewLifecycleOwner removes it when the view is destroyed, so
            // the back press is not captured after this screen leaves.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        navigation.close()
                    }
                }
            )
        }
    }

    /**
     * The click is tracked before navigating so the event uses this screen's name; the screen then
     * closes if closeable, or goes back otherwise.
     */
    private fun handlePrimaryButtonClick(view: View){
        trackEvent(
            ClickEvent(
                ButtonClick(),
                screenName,
                primaryButtonAnalyticsName
            )
        )

        if (isCloseable) {
            navigation.close()
        } else {
            navigation.back()
        }
    }

    companion object {

        /**
         * Pairs the toBaseError destination with the data under the key that errorData reads.
         */
        fun createNavigationCommand(fragmentArgument: ErrorScreenInputData): Destination {
            return Destination(
                IdIds.toBaseError,
                bundleOf(
                    "InputBundleArgumentKey" to fragmentArgument
                )
            )
        }
    }
}
