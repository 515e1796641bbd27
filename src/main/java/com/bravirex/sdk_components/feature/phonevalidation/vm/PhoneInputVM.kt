/*
 * Keeps the phone step's country and typed digits, sends codes and skips through
 * PhoneVerificationRepo, and publishes the screen's state as LiveData. A country must be chosen
 * first: until then typing updates only phoneNumber, and sendSms does nothing. Each successful
 * send records its target in sentTo, counts towards MAX_SMS and starts a countdown that blocks the
 * next send. saveState and restoreState carry the country, digits, count and target through
 * SavedStateHandle.
 */
package com.bravirex.sdk_components.feature.phonevalidation.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.feature_data.phonevalidation.data.repo.PhoneVerificationRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The number and country of the phone step, and the SMS codes sent to it: at most [MAX_SMS], each
 * [RESEND_SECONDS] after the last.
 */
internal class PhoneInputVM(
    private val application: Application,
    private val phoneVerificationRepo: PhoneVerificationRepo,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    sealed class State {
        object None : State()
        data class PhoneInput(
            val country: Country,
            val phone: String,
            val cursorPosition: Int,
            val moveCursorToEnd: Boolean,
        ) : State()
        data class Error(val message: CharSequence) : State()
        object Loading : State()
        data class SmsSent(val phone: String, val country: Country) : State()
        object AttemptsExhausted : State()
        object SkipSuccess : State()
        data class SkipError(val failure: VerificationError) : State()
    }

    val state = MutableLiveData<State>(State.None)

    /** The digits typed. */
    val phoneNumber = MutableLiveData<String?>()

    /**
     * The seconds left as text, "30" down to "1", then empty; canResendSms allows a send only
     * while it is empty.
     */
    private val countdown = MutableLiveData("")
    private var countdownJob: Job? = null

    private var country: Country? = null
    /**
     * Raised in startResendTimer and never lowered here, so from the third successful send on, no
     * more sends are allowed.
     */
    private var smsSent = 0

    /** Number and country of the last code sent, as "dialCode phone". */
    private var sentTo: String? = null

    fun isInitialized(): Boolean = country != null

    fun selectCountry(country: Country) {
        this.country = country
        state.value = State.PhoneInput(country, phoneNumber.value.orEmpty(), 0, true)
    }

    /** Keeps the digits of [text], the cursor where it was among them. */
    fun onPhoneChanged(text: String, cursor: Int) {
        // Only digits are kept: "(555) 12-3" becomes "555123".
        val phone = text.filter { it.isDigit() }
        phoneNumber.value = phone
        val current = state.value
        // Text equal to the digits this state already holds is not published again.
        if (current is State.PhoneInput && current.phone == text) return
        val country = country ?: return
        // The cursor moves left by one for each non-digit before it. For example, "(555) 1" with
        // cursor 6 has three non-digits in its first six characters, so the cursor becomes 3.
        state.value = State.PhoneInput(country, phone, cursor - text.take(cursor).count { !it.isDigit() }, false)
    }

    fun onEmptyPhoneSubmitted() {
        state.value = State.Error(application.getString(StringResourceIds.metamap_error_invalid_phone_number))
    }

    /** The code of the number shown went out and has not been used up. */
    fun hasPendingVerification(): Boolean = sentTo != null && sentTo == currentTarget()

    fun canResendSms(): Boolean = countdown.value.isNullOrEmpty() && !isAttemptsExhausted()

    fun isAttemptsExhausted(): Boolean = smsSent >= MAX_SMS

    /** Sends a code to the number shown. */
    fun sendSms() {
        val country = country ?: return
        val phone = phoneNumber.value.orEmpty()
        state.value = State.Loading
        viewModelScope.launch {
            val error = phoneVerificationRepo.sendCode(prefetchDataHolder.verificationId, country, phone).error
            // Null means the code was sent. The server's too-many-resends error ends the attempts
            // whatever the local count, and any other error shows its type's subtitle.
            state.value = when (error?.type) {
                null -> {
                    // Taken when the reply arrives, so hasPendingVerification holds until the dial
                    // code or digits change.
                    sentTo = currentTarget()
                    startResendTimer()
                    State.SmsSent(phone, country)
                }
                MediaVerificationError.PHONE_TOO_MANY_RESENDS -> State.AttemptsExhausted
                else -> State.Error(application.getString(error.type.subtitle))
            }
        }
    }

    fun skip() {
        state.value = State.Loading
        viewModelScope.launch {
            val error = phoneVerificationRepo.skip(prefetchDataHolder.verificationId).error
            state.value = error?.let { State.SkipError(it) } ?: State.SkipSuccess
        }
    }

    fun resetState() {
        // Without a country there is no input to show, so the state falls back to None.
        state.value = country?.let { State.PhoneInput(it, phoneNumber.value.orEmpty(), 0, true) } ?: State.None
    }

    /** A code went out: counts it and holds the next one back for [RESEND_SECONDS]. */
    fun startResendTimer() {
        smsSent++
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            // Counts down in one-second steps, for example 30, 29, … 1, then clears; the cancel
            // above makes each send restart it at 30.
            for (left in RESEND_SECONDS downTo 1) {
                countdown.value = left.toString()
                delay(1000)
            }
            countdown.value = ""
        }
    }

    /** Seconds before another code may be sent; empty when it may. */
    fun resendCountdown(): LiveData<String> = countdown

    fun saveState() {
        // Country has to be a type a Bundle can hold, or SavedStateHandle cannot keep it.
        savedStateHandle[KEY_COUNTRY] = country
        savedStateHandle[KEY_PHONE] = phoneNumber.value
        savedStateHandle[KEY_SMS_SENT] = smsSent
        savedStateHandle[KEY_SENT_TO] = sentTo
    }

    /** After the process was recreated, takes back what [saveState] kept. */
    fun restoreState() {
        // A view model that already has a country keeps its own values over the saved ones.
        if (isInitialized()) return
        smsSent = savedStateHandle[KEY_SMS_SENT] ?: 0
        sentTo = savedStateHandle[KEY_SENT_TO]
        phoneNumber.value = savedStateHandle[KEY_PHONE]
        // Restored last, through selectCountry, so the PhoneInput state it publishes already
        // carries the restored digits.
        savedStateHandle.get<Country>(KEY_COUNTRY)?.let { selectCountry(it) }
    }

    private fun currentTarget() = "${country?.dialCode} ${phoneNumber.value}"

    private companion object {
        const val MAX_SMS = 3
        const val RESEND_SECONDS = 30
        const val KEY_COUNTRY = "country"
        const val KEY_PHONE = "phone"
        const val KEY_SMS_SENT = "smsSent"
        const val KEY_SENT_TO = "sentTo"
    }
}
