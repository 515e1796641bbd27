/*
 * Sends a skip or omit request for a document group. The state moves from Content to Loading, then
 * to Navigate on success or Error on failure. reset returns to Content, for example after the
 * screen has handled an error.
 */
package com.bravirex.sdk_components.feature.document.doc_hint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.feature_data.document.data.repo.DocHintRepository
import id.VerificationResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Skips or omits a document of the flow; the screen shows its content until then. */
internal class DocSkipVm(
    private val docHintRepository: DocHintRepository,
    private val prefetchDataHolder: PrefetchDataHolder,
) : ViewModel() {

    sealed class State {
        object Content : State()
        object Loading : State()
        object Navigate : State()
        object Error : State()
    }

    private val _state = MutableStateFlow<State>(State.Content)
    val state: StateFlow<State> = _state

    fun skip(type: String, group: Int) = request {
        docHintRepository.skip(prefetchDataHolder.verificationId, type, group)
    }

    fun omit(type: String, group: Int) = request {
        docHintRepository.omitStep(prefetchDataHolder.verificationId, type, group, reason = OMIT_REASON)
    }

    fun reset() {
        _state.value = State.Content
    }

    /**
     * Loading is set at once, before the coroutine starts, so the screen sees it right away. A
     * second call during a request starts another request.
     */
    private fun request(call: suspend () -> VerificationResult<*>) {
        _state.value = State.Loading
        viewModelScope.launch {
            _state.value = if (call().error == null) State.Navigate else State.Error
        }
    }

    private companion object {
        const val OMIT_REASON = "userOmitted"
    }
}
