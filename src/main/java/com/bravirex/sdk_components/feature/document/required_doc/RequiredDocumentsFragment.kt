/*
 * Shows the documents a user must provide, and a confirm button that moves the flow forward. Once
 * the view exists, it wires the button and starts collecting the view model's document state. A
 * loaded state becomes a list adapter built from those documents and the pages of the prefetch
 * data holder. The view model is built from that same holder, fetched from the shared app
 * component. The companion supplies the navigation destination that opens this screen.
 */
package com.bravirex.sdk_components.feature.document.required_doc

import com.bravirex.metamap_sdk.databinding.RequiredDocumentBinding
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import analytics.Analytics
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.feature.document.adapter.RequiredDocumentsAdapter
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import ge.RequiredDocumentsViewModel
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import clicks.setDebouncedClickListener
import navigation.Destination
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder

internal class RequiredDocumentsFragment : BaseVerificationFragment(LayoutIds.metamap_fragment_required_document) {
    override val screenName: String = "requiredDocuments"

    /**
     * Binds lazily to requireView(), so it may only be read after onCreateView has returned a
     * view.
     */
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        RequiredDocumentBinding.bind(fragment.requireView())
    }

    /**
     * This getter asks the component again on every read instead of storing the holder.
     */
    private val prefetchDataHolder: PrefetchDataHolder
        get() = AppComponentHolder.component().prefetchDataHolder()

    private val requiredDocumentsVm by viewModels<RequiredDocumentsViewModel> {
        viewModelFactory {
            initializer { RequiredDocumentsViewModel(AppComponentHolder.component().prefetchDataHolder()) }
        }
    }

    private fun setListeners() {
        binding.btnActionPrimary.setDebouncedClickListener {
            // The click is recorded before navigation proceeds.
            Analytics.track(ClickEvent(ClickEventSource(), screenName, "confirmButton"))
            navigation.proceed()
        }

        // Collection pauses while the view is stopped and ends when the view lifecycle is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            requiredDocumentsVm.documentsState.collect { state ->
                when (state) {
                    is RequiredDocumentsViewModel.State.DocumentsLoaded -> {
                        // Each loaded state replaces the adapter. Other states leave the current
                        // list as it is.
                        val adapter = RequiredDocumentsAdapter(state.documents, prefetchDataHolder.pages)
                        binding.recyclerView.adapter = adapter
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super so that the view and the binding are available.
        setListeners()
    }

    companion object {
        @JvmStatic
        fun destination() = Destination(
            IdIds.toRequiredDocuments,
            bundleOf(),
        )
    }
}
