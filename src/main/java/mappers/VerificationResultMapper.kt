/*
 * Wraps one verification result: InputMapper turns the response into an Input, whose error is
 * exposed beside it together with the response's own required flag.
 */
package mappers

import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationResultResponse
import kotlinx.serialization.json.Json
import socketdata.VerificationResultData

internal object VerificationResultMapper {
    @Suppress("UNUSED_PARAMETER")
    fun map(response: VerificationResultResponse, jsonBuilder: Json): VerificationResultData {
        val input = InputMapper.map(response)
        return VerificationResultData(input = input, error = input.error, required = response.required)
    }
}
