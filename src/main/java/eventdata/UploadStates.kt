package eventdata

import analytics.UploadState
import com.bravirex.sdk_components.analytics.events.uploadState.ComplexUploadState
import com.bravirex.sdk_components.analytics.events.uploadState.FailedData
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The upload was accepted. */
internal class UploadSuccessData : UploadState() {
    override fun toJson() = buildJsonObject { put("name", "uploaded") }
}

/** The upload failed with the error code [errorKey]; [retryCount] is how often it was tried before. */
internal class ErrorData(private val errorKey: String?, private val errorText: String?, private val retryCount: Int) :
    ComplexUploadState<FailedData>(FailedData.serializer()) {
    override fun payload() = FailedData("uploadFailed", errorKey.orEmpty(), retryCount, errorText)
}
