package verification

import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * What the e-mail screens share: the address the code went to and the counters of codes sent and
 * wrong codes, kept in [savedStateHandle] beside the step's "ARG_ATTEMPT_LIMIT" and "ARG_COOL_DOWN".
 */
internal class SharedVerificationViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val attemptLimit: Int get() = savedStateHandle[ARG_ATTEMPT_LIMIT] ?: 0

    private var wrongCodes: Int
        get() = savedStateHandle[KEY_WRONG_CODES] ?: 0
        set(value) { savedStateHandle[KEY_WRONG_CODES] = value }

    private var codesSent: Int
        get() = savedStateHandle[KEY_CODES_SENT] ?: 0
        set(value) { savedStateHandle[KEY_CODES_SENT] = value }

    fun email(): String? = savedStateHandle[ARG_EMAIL]

    /** The first code went to [email]. */
    fun setEmail(email: String) {
        savedStateHandle[ARG_EMAIL] = email
        onCodeSent()
    }

    /** A code went out: the wrong codes of the last one no longer count. */
    fun onCodeSent() {
        codesSent++
        wrongCodes = 0
        savedStateHandle[KEY_SENT_AT] = SystemClock.elapsedRealtime()
    }

    fun needsResend(): Boolean = email().isNullOrEmpty() || savedStateHandle[KEY_RESEND_PENDING] ?: false

    fun setResendPending(pending: Boolean) {
        savedStateHandle[KEY_RESEND_PENDING] = pending
    }

    /** No more codes may be sent. */
    fun isLimitReached(): Boolean = isTooManyResends() || codesSent > attemptLimit

    fun isTooManyResends(): Boolean = savedStateHandle[KEY_TOO_MANY_RESENDS] ?: false

    fun onResendLimitHit() {
        savedStateHandle[KEY_TOO_MANY_RESENDS] = true
    }

    fun onWrongCodeEntered() {
        wrongCodes++
    }

    /** The server took no more codes for the last one sent. */
    fun onAttemptFailed() {
        wrongCodes = attemptLimit
    }

    fun attemptsRemaining(): Int = (attemptLimit - wrongCodes).coerceAtLeast(0)

    fun attemptsLeftDisplay(): String = attemptsRemaining().toString()

    fun isAttemptsExhausted(): Boolean = attemptsRemaining() == 0

    /** Seconds left before a new code may be asked for. */
    fun coolDown(): Int {
        val sentAt: Long = savedStateHandle[KEY_SENT_AT] ?: return 0
        val coolDown: Int = savedStateHandle[ARG_COOL_DOWN] ?: 0
        return (coolDown - ((SystemClock.elapsedRealtime() - sentAt) / 1000).toInt()).coerceAtLeast(0)
    }

    fun canShowResend(): Boolean = coolDown() == 0

    /** The step is done: a later e-mail step starts with fresh counters. */
    fun onVerified() {
        listOf(ARG_EMAIL, KEY_WRONG_CODES, KEY_CODES_SENT, KEY_SENT_AT, KEY_RESEND_PENDING, KEY_TOO_MANY_RESENDS)
            .forEach { savedStateHandle.remove<Any>(it) }
    }

    private companion object {
        const val ARG_EMAIL = "ARG_EMAIL"
        const val ARG_ATTEMPT_LIMIT = "ARG_ATTEMPT_LIMIT"
        const val ARG_COOL_DOWN = "ARG_COOL_DOWN"
        const val KEY_WRONG_CODES = "wrongCodes"
        const val KEY_CODES_SENT = "codesSent"
        const val KEY_SENT_AT = "sentAt"
        const val KEY_RESEND_PENDING = "resendPending"
        const val KEY_TOO_MANY_RESENDS = "tooManyResends"
    }
}
