package savestate

import androidx.lifecycle.SavedStateHandle
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder

/** Keeps the holder's init result and ids in a SavedStateHandle, so they outlive the process. */
class PrefetchDataSaveStateHandler {

    fun save(holder: PrefetchDataHolder, savedState: SavedStateHandle) {
        if (holder.isValid()) savedState[KEY_DATA] = holder.prefetchedData
        savedState[KEY_METADATA_ID] = holder.metadataId
        savedState[KEY_FLOW_ID] = holder.flowId
        savedState[KEY_SCREEN_NAME] = holder.screenName
    }

    /** Sets only what the handle holds, leaving the rest of the holder as it is. */
    fun restore(holder: PrefetchDataHolder, savedState: SavedStateHandle) {
        savedState.get<PrefetchedData>(KEY_DATA)?.let { holder.setPrefetchData(it) }
        savedState.get<String>(KEY_METADATA_ID)?.let { holder.metadataId = it }
        savedState.get<String>(KEY_FLOW_ID)?.let { holder.flowId = it }
        savedState.get<String>(KEY_SCREEN_NAME)?.let { holder.screenName = it }
    }

    private companion object {
        /** DataPrefetchVm reads this key as the sign that a prefetch was already made. */
        const val KEY_DATA = "ARG_DATA_PREFETCH"
        const val KEY_METADATA_ID = "ARG_METADATA_ID"
        const val KEY_FLOW_ID = "ARG_FLOW_ID_SAVED"
        const val KEY_SCREEN_NAME = "ARG_SCREEN_NAME"
    }
}
