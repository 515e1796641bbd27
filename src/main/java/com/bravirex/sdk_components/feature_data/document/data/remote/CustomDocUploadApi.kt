/*
 * Uploads one document page as a custom document by handing the verification id,
 * MediaType.CUSTOM_DOCUMENT, the caller's doc type and the page to the shared uploadDocument
 * helper on the Ktor client, and returns its ApiResult of JSON unchanged.
 */
package com.bravirex.sdk_components.feature_data.document.data.remote

import com.bravirex.sdk_components.common.models.api.request.MediaType
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import document.uploadDocument
import fd.ApiResult
import io.ktor.client.HttpClient
import kotlinx.serialization.json.JsonObject
import logging.Logger

class CustomDocUploadApi(
    private val client: HttpClient,
    private val logger: Logger,
) {
    suspend fun upload(verificationId: String, docType: String, step: DocPageStep<*>): ApiResult<JsonObject> =
        client.uploadDocument(logger, verificationId, MediaType.CUSTOM_DOCUMENT, docType, step)
}
