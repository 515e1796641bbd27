/*
 * Shows only a progress bar while DataPrefetchVm loads the verification flow, then navigates by
 * its state. An error goes to the error screen with a message from MediaErrorMapper. Ready goes to
 * StartVerificationFragment, which is told whether re-usage is enabled. The view model is built by
 * hand and gets the activity intent's extras as its default arguments, so its SavedStateHandle
 * sees what the activity was started with.
 */
package com.bravirex.sdk_components.feature.prefetch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import errormapping.MediaErrorMapper
import kotlinx.coroutines.launch
import nf.DataPrefetchState
import reusage.ReUsageManager

/** The flow's first screen: loads the flow that the activity was started for. */
internal class DataPrefetchFragment : Fragment() {

    private val dataPrefetchVm by viewModels<DataPrefetchVm>(
        extrasProducer = {
            MutableCreationExtras(defaultViewModelCreationExtras).apply {
                set(DEFAULT_ARGS_KEY, requireActivity().intent.extras ?: Bundle())
            }
        }
    ) {
        viewModelFactory {
            initializer {
                // All other dependencies come from AppComponentHolder's prefetch component.
                val component = AppComponentHolder.prefetchComponent()
                DataPrefetchVm(
                    createSavedStateHandle(),
                    component.socketManager(),
                    component.dataPrefetchRepo(),
                    component.biometricRuntimeRepo(),
                    component.prefetchDataSaveStateHandler(),
                    component.prefetchDataHolder(),
                    component.signalsManager(),
                    component.drawablePrefetchUtil()
                )
            }
        }
    }

    /**
     * The bare ProgressBar is the whole view; no layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast requires VerificationActivity as the host; any other activity throws
        // ClassCastException.
        val navigation = (requireActivity() as VerificationActivity).navigation
        // Back from the error screen (its Retry) loads the flow again
        if (dataPrefetchVm.getStateFlow().value is DataPrefetchState.Error) dataPrefetchVm.loadFlowData()
        viewLifecycleOwner.lifecycleScope.launch {
            // A StateFlow hands over its current value first, so a state that is already Error or
            // Ready navigates at once. Other states do nothing, and collecting stops when the view
            // is destroyed.
            dataPrefetchVm.getStateFlow().collect { state ->
                when (state) {
                    is DataPrefetchState.Error -> navigation.navigateTo(
                        BaseErrorFragment.createNavigationCommand(MediaErrorMapper.map(state.error, requireContext()))
                    )
                    DataPrefetchState.Ready -> navigation.navigateTo(
                        StartVerificationFragment.createNavigation(ReUsageManager.isReUsageEnabled(AppComponentHolder.prefetchComponent().prefetchDataHolder()))
                    )
                    else -> {}
                }
            }
        }
    }
}
