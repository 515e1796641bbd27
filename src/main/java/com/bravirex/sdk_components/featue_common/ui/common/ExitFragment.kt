/*
 * Shows an exit confirmation screen inside the verification flow with a cancel button and a
 * continue button. Cancel records a click event, calls navigation.exit() and then clears the app
 * file cache. Continue records its own click event and calls navigation.proceed(). When the view
 * is created, the cancel button's tint is taken from the prefetched appearance data, and the
 * toolbar's close icon is hidden so the two buttons are the way off this screen.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import com.bravirex.metamap_sdk.databinding.MetamapFragmentExitBinding
import cc.trackSelection
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import navigation.Destination
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder

internal class ExitFragment : BaseVerificationFragment(R.layout.metamap_fragment_exit) {

    override val screenName = "verificationExit"

    private val binding by viewBinding(MetamapFragmentExitBinding::bind)

    /**
     * A getter rather than a stored field, so each access asks AppComponentHolder's component for
     * the holder instead of keeping a copy in the fragment.
     */
    private val prefetchDataHolder: PrefetchDataHolder
        get() = AppComponentHolder.component().prefetchDataHolder()

    companion object {
        // The destination carries an empty Bundle because this screen reads no arguments.
        fun createDestination(): Destination = Destination(R.id.toExit, Bundle())
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setCloseImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
        binding.continueButton.setOnClickListener { onContinueClicked(it) }

        val appearanceData = prefetchDataHolder.appearanceData
        // Wraps the single appearance color in a ColorStateList, so the button gets the same tint
        // in every state (pressed, disabled and so on).
        binding.cancelButton.backgroundTintList = ColorStateList
            .valueOf(appearanceData.backgroundColor)
    }

    private fun onCancelClicked(view: View) {
        val event = ClickEvent(
            source = ClickEventSource(),
            screenName = screenName,
            label = "cancelButton",
        )
        event.trackSelection()

        navigation.exit()
        // Runs after exit() is called; requireContext() throws if the fragment is no longer
        // attached by then.
        AppFileManager.clearFileCache(requireContext())
    }

    private fun onContinueClicked(view: View) {
        val event = ClickEvent(
            source = ClickEventSource(),
            screenName = screenName,
            label = "continueButton",
        )
        event.trackSelection()

        navigation.proceed()
    }
}
