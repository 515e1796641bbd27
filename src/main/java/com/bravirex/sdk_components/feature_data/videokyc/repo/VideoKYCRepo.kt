package com.bravirex.sdk_components.feature_data.videokyc.repo

import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import bf.MediaResultFactory
import id.VerificationResult
import videokyc.VideoKycUploadApi

class VideoKYCRepo(
    private val netManager: NetManager,
    private val videoKycUploadApi: VideoKycUploadApi,
) {
    /** Uploads the file and waits for the socket to tell how the server took it. */
    suspend fun uploadVideo(verificationId: String, path: String): VerificationResult<*> =
        netManager.processVerification(VerificationType.VIDEO_KYC, MediaResultFactory()) {
            videoKycUploadApi.upload(verificationId, path)
        }
}
