/*
 * Runs one upload as soon as the view model is created and reports the outcome through a replaying
 * flow, so a screen that starts collecting later still receives it. The verification id comes from
 * the shared prefetch holder, and the upload runs on the io dispatcher.
 */
package com.bravirex.sdk_components.featue_common.ui.liveness

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import dispatchers.DispatcherProvider
import id.VerificationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Uploads the video once, through [upload], and tells how the server took it. */
internal class VideoUploadVm(
    private val upload: suspend (verificationId: String, path: String) -> VerificationResult<*>,
    private val videoPath: String,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val dispatcher: DispatcherProvider,
) : ViewModel() {

    sealed class State {
        object Done : State()
        data class Failure(val error: VerificationError) : State()
    }

    /**
     * A replay of one keeps the single result for a collector that subscribes after the emission,
     * such as a screen recreated while the view model lives on.
     */
    private val mutableState = MutableSharedFlow<State>(replay = 1)
    val state: Flow<State> = mutableState

    init {
        viewModelScope.launch(dispatcher.io) {
            val error = upload(prefetchDataHolder.verificationId, videoPath).error
            // An input the server already locked was taken before, as for the other uploads
            mutableState.emit(
                if (error != null && error.type != MediaVerificationError.INPUT_LOCKED) State.Failure(error) else State.Done
            )
        }
    }
}
