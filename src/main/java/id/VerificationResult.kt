package id

import com.bravirex.sdk_components.common.models.clean.verification.VerificationError

/** What an upload or a code ends with: the data on success, the error otherwise. */
public data class VerificationResult<T>(val data: T? = null, val error: VerificationError? = null)
