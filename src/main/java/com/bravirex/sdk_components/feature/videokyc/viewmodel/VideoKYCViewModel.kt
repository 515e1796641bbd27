/*
 * Uploads a recorded video once, as soon as this view model is created, and reports the outcome
 * through a state flow that starts at Loading. The upload runs on the io dispatcher in
 * viewModelScope, so it is cancelled if the view model is cleared before it returns.
 */
package com.bravirex.sdk_components.feature.videokyc.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import dispatchers.DispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.feature_data.videokyc.repo.VideoKYCRepo

internal class VideoKYCViewModel(
    private val videoRepo: VideoKYCRepo,
    private val path: String,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val dispatcher: DispatcherProvider,
) : ViewModel() {

    sealed class State {
        object Loading : State()
        object Done : State()
        data class Error(val error: VerificationError) : State()
    }

    private val mutableState = MutableStateFlow<State>(State.Loading)
    /**
     * This is a read-only view of mutableState. Collectors see Loading until the upload returns,
     * then one of Done or Error, which is set once.
     */
    val state: StateFlow<State> = mutableState

    init {
        viewModelScope.launch(dispatcher.io) {
            val result = videoRepo.uploadVideo(prefetchDataHolder.verificationId, path)
            // A null error and an INPUT_LOCKED error both end as Done. An error of any other type
            // becomes State.Error carrying that error.
            mutableState.value = if (result.error != null && result.error.type != MediaVerificationError.INPUT_LOCKED) {
                State.Error(result.error)
            } else {
                State.Done
            }
        }
    }
}
