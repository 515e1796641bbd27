/*
 * Uploads one document page per call and publishes the outcome as observable state. submitPage
 * logs an analytics event and then routes the step by the type of document on its page. Custom
 * documents go to uploadCustomDoc and all others go to uploadDoc, each on the IO dispatcher with
 * the prefetched verification id. Both paths reset the state to Idle first and then set Error or
 * Success.
 */
package com.bravirex.sdk_components.feature.document.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import ce.StepMapper
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse
import com.bravirex.sdk_components.feature_data.document.data.repo.DocUploadRepository
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import ec.DocumentUploadEvent
import kc.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import repo.CountriesRepo
import repo.DocumentConsentRuntimeRepo
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder

internal class DocUploadVm(
    private val docUploadRepository: DocUploadRepository,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val documentConsentRuntimeRepo: DocumentConsentRuntimeRepo,
    private val countryRepo: CountriesRepo
) : ViewModel() {

    /**
     * Success carries the response only on the non-custom path; the custom path always leaves it
     * null.
     */
    sealed class UploadState {
        object Idle : UploadState()
        data class Success(val response: DocUploadResponse? = null) : UploadState()
        data class Error(val error: VerificationError) : UploadState()
    }

    private val _state = MutableStateFlow<UploadState>(UploadState.Idle)
    val state: StateFlow<UploadState> = _state

    private fun uploadCustomDocument(docPageStep: DocPageStep<CustomDoc>) {
        // StateFlow drops a value equal to the current one, so without this reset a second
        // Success() equal to the first would never reach collectors.
        _state.value = UploadState.Idle
        viewModelScope.launch(Dispatchers.IO) {
            val verificationId = prefetchDataHolder.verificationId

            val result = docUploadRepository.uploadCustomDoc(
                verificationId = verificationId,
                step = docPageStep
            )
            // Error only when an error exists and is not INPUT_LOCKED; a null error and an
            // INPUT_LOCKED error both give Success().
            _state.value = if (
                result.error != null &&
                result.error?.type != MediaVerificationError.INPUT_LOCKED
            ) {
                UploadState.Error(result.error!!)
            } else {
                UploadState.Success()
            }
        }
    }

    private fun uploadDocument(docPageStep: DocPageStep<*>) {
        _state.value = UploadState.Idle
        viewModelScope.launch(Dispatchers.IO) {
            val verificationId = prefetchDataHolder.verificationId

            val result = docUploadRepository.uploadDoc(
                verificationId = verificationId,
                step = docPageStep
            )

            _state.value = if (result.error != null &&
                result.error?.type != MediaVerificationError.INPUT_LOCKED
            ) {
                UploadState.Error(result.error!!)
            } else {
                // result.data is passed on even when an INPUT_LOCKED error was returned.
                UploadState.Success(result.data)
            }
        }
    }

    /**
     * needsConsent in DocumentConsentViewModel scans this repo's documents list; nothing here
     * filters duplicates.
     */
    fun addDocument(doc: Document) {
        documentConsentRuntimeRepo.documents.add(doc)
    }

    fun findCountry(countryCode: String): Country? = countryRepo.getCountry(countryCode)

    /**
     * The event is tracked before the upload starts, so it is recorded even when the upload later
     * fails.
     */
    fun submitPage(docPageStep: DocPageStep<*>) {
        Analytics.track(
            DocumentUploadEvent(
                deviceInfo = DeviceInfo(),
                docType = docPageStep.docType,
                step = StepMapper.map(docPageStep.page)
            )
        )
        // The cast is unchecked: the path is chosen by the runtime type of the page's document,
        // not by the step's type parameter.
        @Suppress("UNCHECKED_CAST")
        when (docPageStep.page.document()) {
            is CustomDoc -> uploadCustomDocument(docPageStep as DocPageStep<CustomDoc>)
            else -> uploadDocument(docPageStep)
        }
    }
}
