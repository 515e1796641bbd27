/*
 * Gives the e-sign step its document list, each document's PDF and the signing call. Listing and
 * signing use the verification id in PrefetchDataHolder. Listing converts the API result directly,
 * downloads go to the app's cache directory, and signing runs through
 * NetManager.processVerification as an E_SIGN verification.
 */
package com.bravirex.sdk_components.feature_data.esign.data.repo

import android.app.Application
import bf.MediaResultFactory
import bf.toVerificationResult
import com.bravirex.sdk_components.common.api.MediaDownloadApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.feature_data.esign.data.remote.ESignApi
import fd.ApiResult
import id.VerificationResult
import java.io.File

class ESignRepo(
    private val application: Application,
    private val eSignApi: ESignApi,
    private val netManager: NetManager,
    private val mediaDownloadApi: MediaDownloadApi,
    private val prefetchDataHolder: PrefetchDataHolder,
) {
    /** The documents the flow asks to sign. */
    suspend fun getDocuments() = eSignApi.getDocuments(prefetchDataHolder.verificationId).toVerificationResult()

    /** Downloads the document's PDF into the cache; its path, or null when the download failed. */
    suspend fun downloadDocument(url: String, documentId: String): String? {
        // The file is named by document id, so id "abc" gives esign-abc.pdf, and downloading it
        // again writes to the same file.
        val file = File(application.cacheDir, "esign-$documentId.pdf")
        // Any result other than ApiResult.Success gives null.
        return if (mediaDownloadApi.download(url, file) is ApiResult.Success) file.path else null
    }

    suspend fun sign(documentIds: List<String>, fullName: String): VerificationResult<*> =
        netManager.processVerification(VerificationType.E_SIGN, MediaResultFactory()) {
            eSignApi.sign(prefetchDataHolder.verificationId, documentIds, fullName)
        }
}
