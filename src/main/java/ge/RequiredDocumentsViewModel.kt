package ge

import androidx.lifecycle.ViewModel
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The documents that the flow asks for: one group for each document step, any one of which will do. */
internal class RequiredDocumentsViewModel(prefetchDataHolder: PrefetchDataHolder) : ViewModel() {

    sealed class State {
        class DocumentsLoaded(val documents: List<List<Document>>) : State()
    }

    val documentsState: Flow<State> = flowOf(
        State.DocumentsLoaded(prefetchDataHolder.verificationFlow.steps.filterIsInstance<DocumentVerificationStep>().map { it.documents })
    )
}
