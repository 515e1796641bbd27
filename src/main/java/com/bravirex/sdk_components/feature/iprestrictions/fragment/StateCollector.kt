/*
 * Renders the VPN-detected screen from each view state the view model emits, writing straight into
 * the owning fragment's binding and navigation. The fragment passes it to collect on its state
 * flow, so emit runs once per state, in order. Loading locks the buttons and shows progress, while
 * Error either unlocks them again or moves on. It reads the fragment's isCritical flag, so the
 * close and back buttons swap visibility the same way the fragment first set them.
 */
package com.bravirex.sdk_components.feature.iprestrictions.fragment

import android.view.View
import androidx.core.view.isVisible
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.ErrorDetails
import com.bravirex.sdk_components.feature.iprestrictions.VpnDetectedVM
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(private val fragment: VpnDetectedFragment) : FlowCollector<VpnDetectedVM.ViewState> {
    override suspend fun emit(state: VpnDetectedVM.ViewState) = emitState(state)

    private fun emitState(state: VpnDetectedVM.ViewState) {
        when (state) {
            is VpnDetectedVM.ViewState.Error -> {
                // Only a VPN-detected error keeps this screen open. A null error or any other
                // error goes on to the next step.
                if (state.error?.type == MediaVerificationError.CONNECTION_DATA_VPN_DETECTED) {
                    // The cast assumes that a VPN-detected error carries RestrictionErrorDetails.
                    // Any other details type throws ClassCastException here.
                    val details = state.error.details as ErrorDetails.RestrictionErrorDetails
                    fragment.binding.btnClose.apply {
                        isEnabled = true
                        isVisible = fragment.isCritical
                    }
                    fragment.binding.btnBack.apply {
                        isEnabled = true
                        isVisible = !fragment.isCritical
                    }
                    fragment.binding.btnActionTryAgain.apply {
                        // Try again shows only while attempts remain. For example, attemptsLeft 0
                        // hides it and 2 shows it.
                        isVisible = details.attemptsLeft > 0
                    }
                    fragment.binding.pbLoading.visibility = View.GONE
                } else {
                    fragment.navigation.openNextStep()
                }
            }

            is VpnDetectedVM.ViewState.Loading -> {
                // Loading only disables back and close and leaves their visibility as it was. The
                // error branch enables them again.
                fragment.binding.btnBack.isEnabled = false
                fragment.binding.btnClose.isEnabled = false
                fragment.binding.btnActionTryAgain.visibility = View.GONE
                fragment.binding.pbLoading.visibility = View.VISIBLE
            }
        }
    }
}
