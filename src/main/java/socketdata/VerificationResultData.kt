package socketdata

import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputError

/** A processed input: [input] is the input in its new state, [error] why it failed, [required] whether the flow needs it. */
public data class VerificationResultData(
    val input: Input?,
    val error: InputError?,
    val required: Boolean?,
)
