package capture

import cg.DocumentDetector

/** The process-wide switch for the document camera's automatic capture. */
object SmartCaptureManager {
    @Volatile
    private var enabled = false

    private val detector by lazy { DocumentDetector() }

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }

    fun isAutoCaptureEnabled(): Boolean = enabled

    fun getDocumentDetector(): DocumentDetector = detector
}
