package com.bravirex.sdk_components.feature_data.video_liveness.data.repo

import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import bf.MediaResultFactory
import id.VerificationResult
import videoliveness.VideoLivenessUploadApi

class VideoLivenessRepo(
    private val netManager: NetManager,
    private val videoLivenessUploadApi: VideoLivenessUploadApi,
) {
    /** Uploads the file and waits for the socket to tell how the server took it. */
    suspend fun uploadVideo(verificationId: String, path: String): VerificationResult<*> =
        netManager.processVerification(VerificationType.VIDEO_LIVENESS, MediaResultFactory()) {
            videoLivenessUploadApi.upload(verificationId, path)
        }
}
