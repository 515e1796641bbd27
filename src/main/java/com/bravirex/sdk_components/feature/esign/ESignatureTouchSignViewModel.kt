/*
 * Tracks the state of a signature image upload for observers: upload sets Loading, sends the image
 * path with the prefetched verification id on the IO dispatcher, then publishes Success or Error.
 * Callers may also set the state directly.
 */
package com.bravirex.sdk_components.feature.esign

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import kd.ESignImageUpload
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import dispatchers.DispatcherProvider
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder

internal class ESignatureTouchSignViewModel(
    private val esignImageUpload: ESignImageUpload,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val dispatcher: DispatcherProvider
) : ViewModel() {

    sealed class UiState {
        object Idle : UiState()
        object Success : UiState()
        object Loading : UiState()
        data class Error(val error: VerificationError) : UiState()
    }

    private val mutableState = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> = mutableState

    /**
     * Overwrites whatever is current, and a running upload will still replace it with its own
     * result.
     */
    fun setState(state: UiState) {
        mutableState.value = state
    }

    fun upload(path: String) {
        // Set before the coroutine starts, so observers see Loading at once.
        mutableState.value = UiState.Loading
        viewModelScope.launch(dispatcher.io) {
            // A non-null error on the result becomes Error, and a null error becomes Success.
            mutableState.value = esignImageUpload
                .upload(prefetchDataHolder.verificationId, path)
                .error
                ?.let(UiState::Error)
                ?: UiState.Success
        }
    }
}
