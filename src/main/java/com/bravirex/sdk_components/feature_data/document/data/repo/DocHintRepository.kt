/*
 * Sends requests to skip or omit a verification step. Both methods run the skipApi call inside the
 * lambda given to netManager.processVerification, with a new HintResultFactory, a null inputIndex
 * and true as the fourth argument.
 */
package com.bravirex.sdk_components.feature_data.document.data.repo

import bf.HintResultFactory
import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import id.VerificationResult

internal class DocHintRepository(
    private val netManager: NetManager,
    private val skipApi: SkipApi
) {
    /**
     * Here the verification type comes from its own parameter, not from documentType, so the two
     * can disagree unless the caller sets both; reason is passed on to skipApi.omitStep.
     */
    suspend fun omitStep(
        verificationId: String,
        documentType: String = "document-verification",
        step: Int,
        verificationType: VerificationType = VerificationType.DOCUMENT,
        reason: String
    ): VerificationResult<*> {
        return netManager.processVerification(
            type = verificationType, HintResultFactory(), inputIndex = null, true
        ) {
            skipApi.omitStep(
                verificationId, verificationType.value, documentType, step, reason
            )
        }
    }
    /**
     * The type is derived from the prefix, and case matters: "custom-abc" gives CUSTOM_DOCUMENT,
     * while "passport" or "Custom-abc" give DOCUMENT. Its value is then sent to the API with
     * documentType unchanged.
     */
    suspend fun skip(verificationId: String, documentType: String, step: Int): VerificationResult<*> {
        val verificationType =
            if (documentType.startsWith("custom-")) VerificationType.CUSTOM_DOCUMENT
            else VerificationType.DOCUMENT
        return netManager.processVerification(
            type = verificationType, HintResultFactory(), inputIndex = null, true
        ) {
            skipApi.skip(
                verificationId, verificationType.value, documentType, step,
            )
        }
    }
}
