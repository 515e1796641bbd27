/*
 * Pages collect loadingStates for their own index and the shared progress flow, while the host
 * follows currentDocument and navigationState. The document list is fetched from the server only
 * on a load that finds no cached list, and it is then cached for later indexes and counts. The
 * signed set counts local sign-offs, and the sign request goes out only when that count would
 * reach the document count.
 */
package com.bravirex.sdk_components.feature.esign

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.feature_data.esign.data.remote.ESignDocumentResponse
import com.bravirex.sdk_components.feature_data.esign.data.repo.ESignRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The documents of the e-sign step, shown one at a time: each is downloaded, then signed with the
 * typed name; the server signs them all at once with the last one. Shared by the host and its pages.
 */
internal class ESignVM(
    private val eSignRepo: ESignRepo,
    prefetchDataHolder: PrefetchDataHolder,
) : ViewModel() {

    sealed class NavigationState {
        data class Error(val failure: VerificationError) : NavigationState()
        object DocumentsAccepted : NavigationState()
    }

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        data class PdfLoaded(val path: String) : UiState()
        object Ready : UiState()
        object Signed : UiState()
    }

    /**
     * Creating the view model fails when the verification flow holds no ESignVerificationStep,
     * because first throws when the filtered list is empty.
     */
    private val step = prefetchDataHolder.verificationFlow.steps.filterIsInstance<ESignVerificationStep>().first()
    private var documents: List<ESignDocumentResponse>? = null
    private val signed = mutableSetOf<Int>()

    /**
     * These shared flows have no replay, so anything emitted while no collector is active is lost.
     */
    val currentDocument = MutableSharedFlow<Int>()
    val navigationState = MutableSharedFlow<NavigationState>()
    private val loading = MutableSharedFlow<Pair<Int, UiState>>()
    private val progress = MutableSharedFlow<UiState>()

    val isTouchSignRequired: Boolean get() = step.isTouchSignRequired

    /** The documents the server lists, or before that the step's. */
    fun documentCount(): Int = documents?.size ?: step.documents.size

    /**
     * The loading states of document [index] alone: while one page replaces another, both are on
     * screen, and the leaving page must not take the next one's PDF.
     */
    fun loadingStates(index: Int): Flow<UiState> = loading.filter { it.first == index }.map { it.second }

    fun progressStates(): Flow<UiState> = progress

    fun getLink(index: Int): String? = documents?.getOrNull(index)?.url

    fun isSigned(index: Int): Boolean = index in signed

    fun loadDocument(index: Int) {
        viewModelScope.launch {
            loading.emit(index to UiState.Loading)
            // The first call fetches and caches the list. A failed fetch reports its error and
            // leaves documents null, so the next load tries the fetch again.
            val list = documents ?: eSignRepo.getDocuments().let { result ->
                val error = result.error
                if (error != null) {
                    navigationState.emit(NavigationState.Error(error))
                    return@launch
                }
                result.data.orEmpty().also { documents = it }
            }
            // An index outside the list, or a null path from the download, is reported as an OTHER
            // error.
            val path = list.getOrNull(index)?.let { eSignRepo.downloadDocument(it.url, it.id) }
            if (path == null) {
                navigationState.emit(NavigationState.Error(VerificationError(MediaVerificationError.OTHER)))
            } else {
                loading.emit(index to UiState.PdfLoaded(path))
            }
        }
    }

    fun goToNext(index: Int) {
        viewModelScope.launch {
            // With three documents, index 1 moves on to 2, and index 2 emits DocumentsAccepted.
            if (index + 1 < documentCount()) currentDocument.emit(index + 1)
            else navigationState.emit(NavigationState.DocumentsAccepted)
        }
    }

    fun signDocument(name: String, index: Int) {
        viewModelScope.launch {
            progress.emit(UiState.Loading)
            // With three documents, the first two signs make no server call, because 0+1 and 1+1
            // are below 3. The third sign sends all three ids with the name.
            val error = if (signed.size + 1 < documentCount()) null
            else eSignRepo.sign(documents.orEmpty().map { it.id }, name).error
            if (error != null) {
                progress.emit(UiState.Idle)
                navigationState.emit(NavigationState.Error(error))
                return@launch
            }
            // The index is recorded only after success, so a failed final sign leaves it unsigned
            // and puts progress back at Idle.
            signed += index
            progress.emit(UiState.Signed)
            goToNext(index)
        }
    }
}
