/*
 * Uploads document pages, custom document pages and consent data. Each API call runs inside
 * netManager.processVerification with a verification type and a new result factory chosen for that
 * kind of upload. The two page uploads pass the DocPageStep's index as inputIndex, while the
 * consent upload passes none. Apart from its four injected collaborators, the repository keeps no
 * fields.
 */
package com.bravirex.sdk_components.feature_data.document.data.repo

import bf.ConsentResultFactory
import bf.CustomDocResultFactory
import bf.DocResultFactory
import document.DocumentUploadApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.prefetch.ConsentData
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature_data.document.data.remote.CustomDocUploadApi
import com.bravirex.sdk_components.feature_data.document.data.remote.UploadDocumentConsentApi
import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import id.VerificationResult

internal class DocUploadRepository(
    private val netManager: NetManager,
    private val documentUploadApi: DocumentUploadApi,
    private val customDocUploadApi: CustomDocUploadApi,
    private val docConsentAPI: UploadDocumentConsentApi,
) {
    /**
     * consentType is passed unchanged to the consent API. The declared result is a String, built
     * through ConsentResultFactory.
     */
    suspend fun uploadConsent(
        verificationId: String, consentData: ConsentData, consentType: String
    ): VerificationResult<String> {
        // Consent has no page, so inputIndex is null. This call passes false where the skip calls
        // pass true.
        return netManager.processVerification(
            type = VerificationType.ADDITIONAL_CONSENT,
            ConsentResultFactory(), inputIndex = null, false
        ) {
            docConsentAPI.upload(verificationId, consentData, consentType)
        }
    }

    /**
     * Custom documents use CUSTOM_DOCUMENT and CustomDocResultFactory. step.index becomes
     * inputIndex, and step.docType is sent to the API together with the whole step.
     */
    suspend fun uploadCustomDoc(
        verificationId: String, step: DocPageStep<CustomDoc>
    ): VerificationResult<*> {
        return netManager.processVerification(
            type = VerificationType.CUSTOM_DOCUMENT,
            CustomDocResultFactory(), inputIndex = step.index
        ) {
            customDocUploadApi.upload(verificationId, step.docType, step)
        }
    }

    /**
     * Unlike uploadCustomDoc, this takes a step with any payload type. It declares a typed
     * DocUploadResponse result, built through DocResultFactory.
     */
    suspend fun uploadDoc(
        verificationId: String, step: DocPageStep<*>
    ): VerificationResult<DocUploadResponse> {
        // The step's index is forwarded as inputIndex; the fourth argument keeps its default.
        return netManager.processVerification(
            type = VerificationType.DOCUMENT,
            DocResultFactory(), inputIndex = step.index
        ) {
            documentUploadApi.upload(verificationId, step.docType, step)
        }
    }
}
