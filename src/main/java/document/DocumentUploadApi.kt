package document

import com.bravirex.sdk_components.common.managers.request_manager.uploadMedia
import com.bravirex.sdk_components.common.models.api.request.MediaType
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import fd.ApiResult
import io.ktor.client.HttpClient
import kotlinx.serialization.json.JsonObject
import logging.Logger

class DocumentUploadApi(
    private val client: HttpClient,
    private val logger: Logger,
) {
    /**
     * Sends the step's processed copy of the page, with its document, group, side and country, and
     * what the user entered for it (a national id's CPF, a proof of residency's type).
     */
    suspend fun upload(verificationId: String, docType: String, step: DocPageStep<*>): ApiResult<JsonObject> =
        client.uploadDocument(logger, verificationId, MediaType.DOCUMENT, docType, step)
}

internal suspend fun HttpClient.uploadDocument(
    logger: Logger,
    verificationId: String,
    mediaType: MediaType,
    docType: String,
    step: DocPageStep<*>,
): ApiResult<JsonObject> {
    val document = step.page.document()
    return uploadMedia(
        logger, verificationId, mediaType, step.uploadPath,
        "documentType" to docType,
        "group" to step.group,
        "page" to step.page.page,
        "country" to document.country?.code,
        "region" to document.region,
        "cpf" to (document as? NationalId)?.docMetadata?.cpf,
        "porType" to (document as? ProofOfResidency)?.porType,
    )
}
