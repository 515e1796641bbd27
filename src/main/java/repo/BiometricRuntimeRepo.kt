package repo

import com.bravirex.sdk_components.feature_data.prefetch.data.remote.BiometricRuntime

/** The biometric settings that the init call gives for the flow. */
class BiometricRuntimeRepo {
    /** The text the voice liveness step asks the user to read aloud. */
    var promptText: String = ""
        private set

    fun saveRuntime(runtime: BiometricRuntime) {
        promptText = runtime.promptText
    }
}
