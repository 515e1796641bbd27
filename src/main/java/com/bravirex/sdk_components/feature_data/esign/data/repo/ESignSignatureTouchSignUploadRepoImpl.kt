/*
 * Uploads a touch-drawn signature image for an e-sign verification by running the API upload
 * inside NetManager.processVerification with the E_SIGN type and a MediaResultFactory, returning
 * whatever VerificationResult that call produces.
 */
package com.bravirex.sdk_components.feature_data.esign.data.repo

import bf.MediaResultFactory
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import esignature.ESignatureTouchSignImageUploadApi
import id.VerificationResult
import kd.ESignImageUpload

class ESignSignatureTouchSignUploadRepoImpl(
    private val netManager: NetManager,
    private val eSignatureTouchSignImageUploadApi: ESignatureTouchSignImageUploadApi,
) : ESignImageUpload {

    /**
     * A new MediaResultFactory is made on each call, and verificationId and path reach the API
     * unchanged.
     */
    override suspend fun upload(verificationId: String, path: String): VerificationResult<*> =
        netManager.processVerification(VerificationType.E_SIGN, MediaResultFactory()) {
            eSignatureTouchSignImageUploadApi.upload(verificationId, path)
        }
}
