/*
 * Uploads a selfie as soon as the view model is built and exposes the outcome as a state flow that
 * starts at Loading. The init block starts the upload in viewModelScope on the IO dispatcher, so
 * it is cancelled when the view model is cleared. The repo result then decides between Error and
 * Success.
 */
package com.bravirex.sdk_components.feature.selfie

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.selfie.data.repo.SelfieRepo
import biometry.BiometryEvent
import eventdata.UploadSuccessData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder

class SelfieUploadVm(
    selfiePath: String,
    private val selfieRepo: SelfieRepo,
    private val prefetchDataHolder: PrefetchDataHolder
) : ViewModel() {

    private val state = MutableStateFlow<UiState>(UiState.Loading)

    /**
     * Returns the mutable flow typed as read-only. Observers get the current state at once, then
     * each later change.
     */
    fun getState(): StateFlow<UiState> = state

    init {
        uploadSelfie(selfiePath)
    }

    private fun uploadSelfie(selfie: String) {
        state.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val result = selfieRepo.uploadSelfie(prefetchDataHolder.verificationId, selfie)
            val error = result.error
            // Success covers both a null error and an INPUT_LOCKED one. The upload analytics event
            // is sent only on this branch, before the state turns to Success.
            state.value = if (error != null && error.type != MediaVerificationError.INPUT_LOCKED) {
                UiState.Error(error)
            } else {
                // An input-locked error counts as a successful upload
                Analytics.track(BiometryEvent(UploadSuccessData(), BiometryType.SELFIE.value))
                UiState.Success
            }
        }
    }

    sealed class UiState {
        data class Error(val error: VerificationError) : UiState()
        object Success : UiState()
        object Loading : UiState()
    }
}
