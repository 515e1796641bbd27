package repo

/** The biometric settings that the init call gives for the flow. */
data class BiometricRuntime(val promptText: String)

class BiometricRuntimeRepo {
    /** The text the voice liveness step asks the user to read aloud. */
    var promptText: String = ""
        private set

    fun saveRuntime(runtime: BiometricRuntime) {
        promptText = runtime.promptText
    }
}
