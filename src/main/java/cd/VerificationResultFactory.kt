package cd

import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.input.Input
import id.VerificationResult

/**
 * Turns what the socket tells about one upload into its caller's result. [fromError] gets every
 * processed payload of the upload's type, also one without an error.
 */
public interface VerificationResultFactory<T> {
    public fun fromError(error: VerificationErrorResponse): VerificationResult<T>

    public fun fromInput(input: Input): VerificationResult<T>
}
