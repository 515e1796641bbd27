package nf

import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.BiometricRuntime

/** Where the prefetch stands: the init call's answer, then Ready once the socket gave the flow. */
sealed class DataPrefetchState {
    object Loading : DataPrefetchState()
    object Ready : DataPrefetchState()
    data class Error(val error: MediaVerificationError) : DataPrefetchState()
    data class Success(
        val biometricRuntime: BiometricRuntime,
        val prefetchData: PrefetchedData,
    ) : DataPrefetchState()
}
