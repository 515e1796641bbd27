/*
 * Drives the phone step of a verification. Sending a code converts the API's ApiResult straight
 * into a VerificationResult, while checking the code and skipping the step both run inside
 * NetManager.processVerification with the PHONE type. Skipping goes through the shared SkipApi.
 */
package com.bravirex.sdk_components.feature_data.phonevalidation.data.repo

import bf.MediaResultFactory
import bf.toVerificationResult
import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.PhoneInputApi
import id.VerificationResult

/** [requestId] is the verification's id. */
class PhoneVerificationRepo(
    private val netManager: NetManager,
    private val phoneInputApi: PhoneInputApi,
    private val skipApi: SkipApi,
) {
    /** Sending only starts the input, so the server's answer is the result. */
    suspend fun sendCode(requestId: String, selectedCountry: Country, number: String): VerificationResult<*> =
        phoneInputApi.sendCode(requestId, selectedCountry.dialCode, number).toVerificationResult()

    /**
     * phoneNumber and selectedCountry are not used here; only requestId and token reach the API.
     */
    suspend fun verifyCode(
        requestId: String,
        phoneNumber: String,
        selectedCountry: Country,
        token: String,
    ): VerificationResult<*> =
        netManager.processVerification(VerificationType.PHONE, MediaResultFactory()) {
            phoneInputApi.verifyCode(requestId, token)
        }

    suspend fun skip(requestId: String): VerificationResult<*> =
        netManager.processVerification(VerificationType.PHONE, MediaResultFactory()) {
            // The PHONE type's value names the step being skipped, and both trailing arguments are
            // passed as null.
            skipApi.skip(requestId, VerificationType.PHONE.value, null, null)
        }
}
