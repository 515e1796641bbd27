/*
 * Checks a confirmation code, or requests a new one, and sorts the server's answer into states.
 * Errors the screen can show, such as a wrong code or too many attempts, become Error. Every other
 * error becomes FatalError. The public flow hides the idle null, so collectors see nothing until
 * the first request.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.feature_data.email.data.repo.DefaultEmailVerificationRepository
import id.VerificationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class EmailVerificationVm(
    private val emailRepository: DefaultEmailVerificationRepository,
    private val prefetchDataHolder: PrefetchDataHolder,
) : ViewModel() {

    sealed class State {
        object Progress : State()
        object Verified : State()
        object Retry : State()
        object Closed : State()
        /** An error the screen shows and the user can go on from. */
        data class Error(val error: VerificationError) : State()
        data class FatalError(val error: VerificationError) : State()
    }

    /** Null while idle. */
    private val mutableState = MutableStateFlow<State?>(null)
    /**
     * After resetState, a new collector receives nothing until the next request, because the
     * stored null is filtered out.
     */
    val state: Flow<State> = mutableState.filterNotNull()

    fun verifyCode(email: String, code: String) =
        request(State.Verified) { emailRepository.verifyCode(prefetchDataHolder.verificationId, code) }

    /** Sends a new code; Retry once it is out. */
    fun resendCode(email: String) =
        request(State.Retry) { emailRepository.sendCode(prefetchDataHolder.verificationId, email) }

    fun resetState() {
        mutableState.value = null
    }

    private fun request(onSuccess: State, call: suspend () -> VerificationResult<*>) {
        // Progress is set before the coroutine starts, so the screen shows it at once.
        mutableState.value = State.Progress
        viewModelScope.launch {
            val error = call().error
            // A null error gives the success state passed in. A type in SHOWN_ERRORS gives Error,
            // for example EMAIL_TOO_MANY_RESENDS after resendCode. Any other type gives
            // FatalError.
            mutableState.value = when (error?.type) {
                null -> onSuccess
                in SHOWN_ERRORS -> State.Error(error!!)
                else -> State.FatalError(error!!)
            }
        }
    }

    private companion object {
        val SHOWN_ERRORS = listOf(
            MediaVerificationError.EMAIL_WRONG_CONFIRMATION_CODE,
            MediaVerificationError.EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS,
            MediaVerificationError.EMAIL_TOO_MANY_RESENDS,
        )
    }
}
