/*
 * Decides whether a consent step is needed and uploads the consent. needsConsent combines the
 * documents held in the runtime repo with the pattern flags and consent list from the prefetch
 * holder. uploadConsent sends the first consent entry with the given type and reports Loading,
 * Success or Error through state. uploadConsent expects a non-empty consent list, so it fits after
 * needsConsent returned true.
 */
package com.bravirex.sdk_components.feature.document.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.document.data.repo.DocUploadRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import repo.DocumentConsentRuntimeRepo
import dispatchers.DispatcherProvider
import qc.DocumentConsentChecks
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder

internal class DocumentConsentViewModel(
    private val docUploadRepository: DocUploadRepository,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val dispatcher: DispatcherProvider
) : ViewModel() {

    /**
     * This is resolved on first access, not at construction, so AppComponentHolder must be ready
     * before needsConsent is first called.
     */
    private val documentConsentRuntimeRepo: DocumentConsentRuntimeRepo by lazy {
        AppComponentHolder.component().repoModule.documentConsentRuntimeRepo
    }

    sealed class ConsentState {
        object Idle : ConsentState()
        object Loading : ConsentState()
        object Success : ConsentState()
        data class Error(val error: VerificationError) : ConsentState()
    }

    private val _state = MutableStateFlow<ConsentState>(ConsentState.Idle)
    val state: StateFlow<ConsentState> = _state

    // True when a collected document matches an enabled pattern and consent data is available
    fun needsConsent(): Boolean {
        val consentList =
            prefetchDataHolder.consentInfo.consents
        val verificationPatterns = prefetchDataHolder.verificationConfig.verificationPatterns

        // A document qualifies through the consent or other-consent checks when
        // documentConsentEnabled is set, or through the extra-consent check when
        // extraDocumentConsentEnabled is set. With both flags false, nothing qualifies.
        val hasConsentDocument = documentConsentRuntimeRepo.documents
            .any { document ->
                (verificationPatterns.documentConsentEnabled && (DocumentConsentChecks.isConsentDocument(document) || DocumentConsentChecks.isOtherConsentDocument(document))) ||
                        (verificationPatterns.extraDocumentConsentEnabled && DocumentConsentChecks.isExtraConsentDocument(document))
            }

        // A null list and an empty list both yield false here, so only a non-empty list passes.
        return hasConsentDocument &&
                consentList?.isEmpty() == false
    }

    /**
     * If consents is null, the !! throws on the caller's thread. If it is empty, first() throws
     * there instead. Either way this happens before the state changes.
     */
    fun uploadConsent(consentType: String) {
        val consentList =
            prefetchDataHolder.consentInfo.consents!!

        // Only the first consent entry is uploaded; any further entries are ignored.
        val consentData = consentList.first()

        // Loading is set synchronously, so observers see it before the IO work begins.
        _state.value = ConsentState.Loading
        viewModelScope.launch(dispatcher.io) {
            val verificationId = prefetchDataHolder.verificationId

            val result = docUploadRepository.uploadConsent(
                verificationId = verificationId,
                consentData = consentData,
                consentType = consentType
            )
            // Any non-null error becomes Error; unlike DocUploadVm, there is no INPUT_LOCKED
            // exception here.
            _state.value = when (result.error) {
                null -> ConsentState.Success
                else -> ConsentState.Error(result.error!!)
            }
        }
    }
}
