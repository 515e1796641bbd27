package com.bravirex.sdk_components.feature_data.voice_liveness.data.repo

import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import bf.MediaResultFactory
import id.VerificationResult
import voiceliveness.VoiceLivenessUploadApi

class VoiceLivenessRepo(
    private val netManager: NetManager,
    private val voiceLivenessUploadApi: VoiceLivenessUploadApi,
) {
    /** Uploads the file and waits for the socket to tell how the server took it. */
    suspend fun uploadVideo(verificationId: String, path: String): VerificationResult<*> =
        netManager.processVerification(VerificationType.VOICE_LIVENESS, MediaResultFactory()) {
            voiceLivenessUploadApi.upload(verificationId, path)
        }
}
