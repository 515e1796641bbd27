/*
 * Turns the email API calls into VerificationResult values. Verifying and skipping run through
 * NetManager.processVerification as an EMAIL verification with a MediaResultFactory, while sending
 * the code converts its ApiResult directly.
 */
package com.bravirex.sdk_components.feature_data.email.data.repo

import bf.MediaResultFactory
import bf.toVerificationResult
import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature_data.email.data.remote.EmailProcessApi
import id.VerificationResult

class DefaultEmailVerificationRepository(
    private val netManager: NetManager,
    private val emailProcessApi: EmailProcessApi,
    private val skipApi: SkipApi,
) {
    /** Sending only starts the input, so the server's answer is the result. */
    suspend fun sendCode(verificationId: String, email: String): VerificationResult<*> =
        emailProcessApi.sendCode(verificationId, email).toVerificationResult()

    suspend fun verifyCode(verificationId: String, code: String): VerificationResult<*> =
        netManager.processVerification(VerificationType.EMAIL, MediaResultFactory()) {
            // Handed over as a lambda, so processVerification decides when the call runs.
            emailProcessApi.verifyCode(verificationId, code)
        }

    suspend fun skip(verificationId: String): VerificationResult<*> =
        netManager.processVerification(VerificationType.EMAIL, MediaResultFactory()) {
            // Skips by the EMAIL type's value, with the last two arguments null.
            skipApi.skip(verificationId, VerificationType.EMAIL.value, null, null)
        }
}
