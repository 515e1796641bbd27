package cd

import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError

/** The error of a processed input, or null when it has none. */
internal object VerificationErrorMapper {
    fun map(response: VerificationErrorResponse): VerificationError? =
        response.error?.let { VerificationError(MediaVerificationError.fromCode(it.code)) }
}
