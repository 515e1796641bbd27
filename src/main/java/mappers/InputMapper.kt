/*
 * Turns server verification results into clean Input values. The list overload decodes each JSON
 * object as a VerificationResultResponse with the given Json, then passes it to the
 * single-response overload, which VerificationResultMapper also calls.
 */
package mappers

import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputData
import com.bravirex.sdk_components.common.models.clean.input.InputError
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationResultResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * A null type gives an empty name. Status is the first InputStatus whose id equals the response
 * status. An error's required flag is false when the response leaves required null. Data keeps
 * only the country string and canSkip boolean, each null when the key is missing or holds JSON
 * null. Decoding throws if an object does not fit the response shape.
 */
internal object InputMapper {
    /** The server keeps each input in the shape that `verification.input.processed` tells. */
    fun map(inputs: List<JsonObject>, jsonBuilder: Json): List<Input> =
        inputs.map { map(jsonBuilder.decodeFromJsonElement(VerificationResultResponse.serializer(), it)) }

    /** A status the SDK does not tell apart (such as "skipped") is kept as null. */
    fun map(input: VerificationResultResponse): Input = Input(
        name = input.type.orEmpty(),
        status = InputStatus.values().firstOrNull { it.id == input.status },
        index = input.index,
        error = input.error?.let { InputError(it.message, input.required ?: false, it.code) },
        data = input.data?.let { InputData(it["country"]?.jsonPrimitive?.contentOrNull, it["canSkip"]?.jsonPrimitive?.booleanOrNull) },
    )
}
