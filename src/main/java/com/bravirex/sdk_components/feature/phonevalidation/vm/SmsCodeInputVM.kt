/*
 * Drives the SMS code step of phone verification: sending a code, checking the typed code through
 * the repository, and locking input after too many failures. Both actions run in viewModelScope
 * and push states through updateState into rawState. The public state mediator passes each state
 * on unchanged unless failedAttempts has reached maxAttempts, in which case it reports Locked.
 * verify raises failedAttempts on each error, while sendSms and reset clear it, and the count is
 * read only when rawState emits.
 */
package com.bravirex.sdk_components.feature.phonevalidation.vm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.feature_data.phonevalidation.data.repo.PhoneVerificationRepo
import analytics.AnalyticsEvent
import events.VerificationFailed
import events.VerifyClicked
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder

internal class SmsCodeInputVM(
    phoneVerificationRepo: PhoneVerificationRepo,
    prefetchDataHolder: PrefetchDataHolder,
) : ViewModel() {
    private val repository = phoneVerificationRepo
    private val prefetchData = prefetchDataHolder

    /**
     * The number of failures after which every emitted state is reported as Locked.
     */
    val maxAttempts = 5
    private var failedAttempts = 0

    sealed class SmsState {
        object Idle : SmsState()
        object CodeSent : SmsState()
        object Loading : SmsState()
        object Locked : SmsState()
        object Verified : SmsState()
        data class Error(val errorId: Int) : SmsState()
    }

    private val rawState = MutableLiveData<SmsState>().apply { value = SmsState.Idle }
    /**
     * This is what the UI should observe: rawState after the lock check in mergeState.
     */
    val state = MediatorLiveData<SmsState>()
    /**
     * Counts down from maxAttempts: after two refused codes, 3 remain.
     */
    val remainingAttempts: Int
        get() = maxAttempts - failedAttempts

    init {
        // mergeState runs only when rawState emits, so a change to failedAttempts alone does not
        // update state.
        state.addSource(rawState) { mergeState(it) }
    }

    fun reset() {
        // Writes rawState directly, bypassing the equality check in updateState.
        rawState.value = SmsState.Idle
        failedAttempts = 0
    }

    fun sendSms(
        selectedCountry: Country,
        phoneDigits: String,
    ) {
        viewModelScope.launch {
            // Loading is set inside the coroutine here, whereas verify sets it before launching.
            updateState(SmsState.Loading)
            val result = repository.sendCode(
                requestId = prefetchData.verificationId,
                selectedCountry = selectedCountry,
                number = phoneDigits,
            )
            // Success and an INPUT_LOCKED error both count as a sent code; any other error type
            // shows the generic error message.
            if (result.error?.type !in listOf(MediaVerificationError.INPUT_LOCKED, null)) {
                updateState(SmsState.Error(StringResourceIds.metamap_label_something_went_wrong))
            } else {
                // The new code gets its own attempts before CodeSent, or the old count locks it.
                failedAttempts = 0
                updateState(SmsState.CodeSent)
                // Sets the raw state back to Idle right after CodeSent.
                reset()
            }
        }
    }
    fun verify(
        code: String,
        phoneDigits: String,
        selectedCountry: Country,
    ) {
        // A code that is not exactly four characters long is ignored, with no state change and no
        // analytics event.
        if (code.length != 4) return
        Analytics.track(AnalyticsEvent(VerifyClicked()))
        updateState(SmsState.Loading)
        viewModelScope.launch {
            val result = repository.verifyCode(
                requestId = prefetchData.verificationId,
                phoneNumber = phoneDigits,
                selectedCountry = selectedCountry,
                token = code,
            )
            // Only a refused code counts, before the result is mapped.
            if (result.error != null) failedAttempts++
            val newState = when (result.error?.type) {
                null -> SmsState.Verified
                // These four phone errors record the running failure count in a VerificationFailed
                // event before locking; for example, a third failed attempt tracks 3.
                MediaVerificationError.PHONE_NOT_ENOUGH_PARAMS, MediaVerificationError.PHONE_INVALID_PHONE_NUMBER,
                MediaVerificationError.PHONE_TOO_MANY_RESENDS, MediaVerificationError.PHONE_TOO_MANY_ATTEMPTS,
                -> {
                    Analytics.track(AnalyticsEvent(VerificationFailed(failedAttempts)))
                    SmsState.Locked
                }
                // Server errors and locked input also lock, but send no analytics event; any other
                // error type shows its own subtitle as the message.
                MediaVerificationError.SERVER_ERROR, MediaVerificationError.INPUT_LOCKED -> SmsState.Locked
                else -> SmsState.Error(result.error!!.type.subtitle)
            }
            // For example, with four failures already counted, a fifth error of any type raises
            // failedAttempts to 5, and mergeState reports Locked even when newState is Error.
            updateState(newState)
        }
    }

    private fun updateState(newState: SmsState) {
        // Equal states are dropped: the object states compare by identity and Error compares by
        // errorId, so a repeated Error with the same message is not emitted again.
        if (newState != rawState.value) {
            rawState.value = newState
        }
    }

    // Once the attempt limit is reached, every incoming state is reported as locked.
    private fun mergeState(newState: SmsState) {
        state.value = when {
            failedAttempts >= maxAttempts -> SmsState.Locked
            else -> newState
        }
    }
}
