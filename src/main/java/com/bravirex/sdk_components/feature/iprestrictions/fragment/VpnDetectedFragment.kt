/*
 * Shows the VPN-detected error step and wires its buttons to navigation and the view model.
 * newInstance builds a destination whose bundle carries the critical flag. isCritical reads that
 * flag from the arguments and decides whether close (critical) or back (non-critical) is shown.
 * onViewCreated sets the button listeners first, then collects the view model's state while the
 * view is started, and StateCollector updates the same binding. Try again calls the view model,
 * whose Loading and Error states drive the UI again.
 */
package com.bravirex.sdk_components.feature.iprestrictions.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVpnDetectedBinding
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.feature.iprestrictions.VpnDetectedVM
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import navigation.Destination

/**
 * @suppress
 * Fragments that notifies user that the vpn is detected
 */
internal class VpnDetectedFragment : BaseVerificationFragment(R.layout.metamap_fragment_vpn_detected) {
    internal val binding by viewBinding(MetamapFragmentVpnDetectedBinding::bind)

    /**
     * Lazy, so the arguments are read on first access. requireArguments throws if the fragment has
     * no bundle, and a missing key gives false.
     */
    internal val isCritical by lazy { requireArguments().getBoolean(ARG_CRITICAL) }

    /**
     * The factory builds the view model from the app component's connection API, prefetched data
     * holder and dispatcher provider. viewModels keeps the instance across configuration changes.
     */
    private val viewModel by viewModels<VpnDetectedVM> {
        viewModelFactory {
            initializer {
                with(AppComponentHolder) {
                    VpnDetectedVM(
                        component().apiModule.connectionApi,
                        component().prefetchDataHolder(),
                        component().appModule.coroutineDispatcherProvider,
                    )
                }
            }
        }
    }

    override val screenName by lazy { "vpnDetectedError" }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // Hides the toolbar back arrow, so leaving goes through the screen's buttons or the system
        // back callback.
        toolbar.setBackImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.apply {
            isVisible = isCritical
            setOnClickListener(::onExitClick)
        }
        // System back is tied to the view lifecycle and opens the exit screen whatever isCritical
        // is, unlike the back button, which calls navigation.back.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.navigateTo(ExitFragment.createDestination())
                }
            },
        )
        binding.btnBack.apply {
            isVisible = !isCritical
            setOnClickListener(::onNavigateBackClick)
        }
        binding.btnActionTryAgain.setOnClickListener(::onTryAgainClick)

        // launchWhenStarted suspends collection while the view is below STARTED, so StateCollector
        // touches the binding only while the view is shown.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.state.collect(StateCollector(this@VpnDetectedFragment)) }
    }

    private fun onExitClick(view: View) {
        navigation.navigateTo(ExitFragment.createDestination())
    }

    private fun onNavigateBackClick(view: View) {
        navigation.back()
    }

    private fun onTryAgainClick(view: View) {
        viewModel.tryAgain()
    }

    companion object {
        /**
         * The destination pairs the navigation action id with arguments, from which the fragment
         * reads isCritical under ARG_CRITICAL.
         */
        fun newInstance(isCritical: Boolean): Destination = Destination(
            R.id.toVpnDetected,
            Bundle().apply { putBoolean(ARG_CRITICAL, isCritical) },
        )

        const val ARG_CRITICAL: String = "ARG_CRITICAL"
    }
}
