/*
 * Calls the e-sign endpoints of a verification: one lists the documents to sign, the other signs a
 * chosen set with the typed name. The list decodes straight into ESignDocumentResponse objects,
 * while signing posts SignRequestBody as JSON and returns the raw reply. Both come back through
 * apiResult.
 */
package com.bravirex.sdk_components.feature_data.esign.data.remote

import com.bravirex.sdk_components.common.managers.request_manager.apiResult
import fd.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

class ESignApi(private val client: HttpClient) {

    suspend fun getDocuments(verificationId: String): ApiResult<List<ESignDocumentResponse>> =
        apiResult { client.get("v1/verifications/$verificationId/esign/documents").body<List<ESignDocumentResponse>>() }

    /** Signs the documents with the typed full name. */
    suspend fun sign(verificationId: String, documentIds: List<String>, fullName: String): ApiResult<JsonObject> =
        apiResult {
            client.post("v1/verifications/$verificationId/esign/sign") {
                contentType(ContentType.Application.Json)
                setBody(SignRequestBody(documentIds, fullName))
            }.body<JsonObject>()
        }
}

/** One document to sign; [url] holds its PDF. */
@Serializable
data class ESignDocumentResponse(val id: String, val name: String, val url: String)

/**
 * The ids go out under "documents" and the name under "fullName".
 */
@Serializable
internal data class SignRequestBody(val documents: List<String>, val fullName: String)
