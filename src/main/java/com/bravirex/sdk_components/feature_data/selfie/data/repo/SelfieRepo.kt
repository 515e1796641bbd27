package com.bravirex.sdk_components.feature_data.selfie.data.repo

import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import bf.MediaResultFactory
import id.VerificationResult
import selfie.SelfieUploadApi

class SelfieRepo(
    private val netManager: NetManager,
    private val selfieUploadApi: SelfieUploadApi,
) {
    /** Uploads the file and waits for the socket to tell how the server took it. */
    suspend fun uploadSelfie(verificationId: String, path: String): VerificationResult<*> =
        netManager.processVerification(VerificationType.SELFIE, MediaResultFactory()) {
            selfieUploadApi.upload(verificationId, path)
        }
}
