package eventdata

import kotlinx.serialization.Serializable

/** An upload failed with the error [code]; [retryCount] is how often it was tried again. */
@Serializable
internal class ErrorEventData(private val code: String, private val message: String?, private val retryCount: Int)

/** An upload was accepted. */
@Serializable
internal class SuccessEventData
