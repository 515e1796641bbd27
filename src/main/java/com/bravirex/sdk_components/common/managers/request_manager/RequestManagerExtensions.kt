/*
 * Pulls a JSON error body out of an exception message and decodes it, returning null on null text,
 * missing "Text:", missing braces or a failed decode.
 */
package com.bravirex.sdk_components.common.managers.request_manager

import com.bravirex.sdk_components.common.models.api.response.error.CreateVerificationErrorResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

private val jsonResponseMapper = Json {
    isLenient = true
    ignoreUnknownKeys = true
}

internal fun parseErrorResponse(text: String?): CreateVerificationErrorResponse? {
    return try {
        val jsonString = text!!.split("Text:")[1]
        if (jsonString.length > 2) {
            // Keeps only the span from the first "{" to the last "}", which drops the quotes
            // around the body.
            val json = jsonString.substring(jsonString.indexOf("{"), jsonString.lastIndexOf("}") + 1)
            jsonResponseMapper.decodeFromString<CreateVerificationErrorResponse>(json)
        } else {
            null
        }
    } catch (ex: Exception) {
        null
    }
}
