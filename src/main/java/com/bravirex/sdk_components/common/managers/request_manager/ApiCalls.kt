package com.bravirex.sdk_components.common.managers.request_manager

import com.bravirex.sdk_components.common.models.api.request.MediaType
import fd.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonObject
import logging.Logger
import java.io.File

/**
 * Runs one API call: its decoded answer, or the failure (an HTTP error included, since the client
 * expects success).
 */
internal suspend fun <T> apiResult(request: suspend () -> T): ApiResult<T> =
    try {
        ApiResult.Success(request())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ApiResult.Error(e)
    }

/**
 * Sends one file of the verification as a multipart upload, with its media type and the fields
 * that are not null. A failure is logged.
 */
internal suspend fun HttpClient.uploadMedia(
    logger: Logger,
    verificationId: String,
    mediaType: MediaType,
    filePath: String,
    vararg fields: Pair<String, Any?>,
): ApiResult<JsonObject> = apiResult {
    val file = File(filePath)
    submitFormWithBinaryData("v1/verifications/$verificationId/media", formData {
        append("photoType", mediaType.photoType)
        append("category", mediaType.category)
        fields.forEach { (name, value) -> if (value != null) append(name, value.toString()) }
        append("file", file.readBytes(), Headers.build {
            append(HttpHeaders.ContentDisposition, "filename=\"${file.name}\"")
        })
    }).body<JsonObject>()
}.also {
    if (it is ApiResult.Error) logger.error("${mediaType.photoType} upload failed: ${it.error.message}")
}
