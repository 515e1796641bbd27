/*
 * Checks an email address locally, then asks the server either to send a code to it or to skip the
 * email step, and reports each outcome as a state. Both requests go through one helper. It sets
 * Sending, runs the call on the io dispatcher, and ends in Error with the server's error or in the
 * success state it was given.
 */
package com.bravirex.sdk_components.feature.email.email_submission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.feature_data.email.data.repo.DefaultEmailVerificationRepository
import dispatchers.DispatcherProvider
import id.VerificationResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import utils.RegexUtils

internal class EmailSubmissionVm(
    private val emailRepository: DefaultEmailVerificationRepository,
    private val dispatcher: DispatcherProvider,
    private val prefetchDataHolder: PrefetchDataHolder,
) : ViewModel() {

    sealed class State {
        object Input : State()
        object InvalidEmail : State()
        object Sending : State()
        object Closed : State()
        data class Error(val result: VerificationError) : State()
        data class EmailSent(val email: String) : State()
    }

    private val mutableState = MutableStateFlow<State>(State.Input)
    val state: StateFlow<State> = mutableState

    /** A well-formed address gets a code; any other is refused here, with no request. */
    fun submit(email: String) {
        // Spaces at the ends are removed before the check, and the trimmed address is the one sent
        // and reported back in EmailSent.
        val address = email.trim()
        if (!RegexUtils.isValidEmail(address)) {
            mutableState.value = State.InvalidEmail
            return
        }
        request(State.EmailSent(address)) { emailRepository.sendCode(prefetchDataHolder.verificationId, address) }
    }

    /** Skips the optional step. */
    fun skip() = request(State.Closed) { emailRepository.skip(prefetchDataHolder.verificationId) }

    fun clearInputError() {
        // Returns to plain input, for example once the user edits the field after an InvalidEmail
        // or Error state.
        mutableState.value = State.Input
    }

    private fun request(onSuccess: State, call: suspend () -> VerificationResult<*>) {
        mutableState.value = State.Sending
        viewModelScope.launch(dispatcher.io) {
            // A null error counts as success, so EmailSent carries the address captured before the
            // request.
            mutableState.value = call().error?.let { State.Error(it) } ?: onSuccess
        }
    }
}
