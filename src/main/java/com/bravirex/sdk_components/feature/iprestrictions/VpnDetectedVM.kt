/*
 * Asks the server whether the device's connection passes the IP restriction check and shows the
 * answer as a single Error state whose error may be null. The check runs once on creation and
 * again on each tryAgain, which first sets the state back to Loading. The network call runs on the
 * io dispatcher, and the state is written back in the view model's scope.
 */
package com.bravirex.sdk_components.feature.iprestrictions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.ErrorDetails
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.feature_data.iprestrictions.data.remote.ConnectionApi
import dispatchers.DispatcherProvider
import errormapping.MediaErrorMapper
import fd.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Checks the device's connection with the server; a VPN gives an error with the checks left. */
internal class VpnDetectedVM(
    private val connectionApi: ConnectionApi,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val dispatchers: DispatcherProvider,
) : ViewModel() {

    sealed class ViewState {
        object Loading : ViewState()

        /** [error] is null when the connection passes. */
        data class Error(val error: VerificationError?) : ViewState()
    }

    private val _state = MutableStateFlow<ViewState>(ViewState.Loading)
    /**
     * Only this class can change the state; collectors get a read-only view.
     */
    val state: StateFlow<ViewState> = _state.asStateFlow()

    init {
        tryAgain()
    }

    fun tryAgain() {
        viewModelScope.launch {
            _state.value = ViewState.Loading
            val result = withContext(dispatchers.io) { connectionApi.checkConnection(prefetchDataHolder.verificationId) }
            // A success with no VPN detected gives Error(null). A detected VPN gives the VPN error
            // with the attempts left from the response. A failed call is mapped to its media error
            // type.
            _state.value = ViewState.Error(
                when (result) {
                    is ApiResult.Success -> result.data.takeIf { it.vpnDetected }?.let {
                        VerificationError(
                            MediaVerificationError.CONNECTION_DATA_VPN_DETECTED,
                            ErrorDetails.RestrictionErrorDetails(it.attemptsLeft),
                        )
                    }
                    is ApiResult.Error -> VerificationError(MediaErrorMapper.map(result.error))
                }
            )
        }
    }
}
