package mediasource

import com.bravirex.sdk_components.analytics.events.uploadState.ComplexUploadState
import com.bravirex.sdk_components.analytics.events.uploadState.MediaObtainedData
import com.bravirex.sdk_components.common.models.clean.MediaSource

/** The step got its media from [source] (a [MediaSource] value). */
internal open class MediaSourceInfo(private val source: String, private val name: String = "mediaObtained") :
    ComplexUploadState<MediaObtainedData>(MediaObtainedData.serializer()) {
    override fun payload() = MediaObtainedData(name, source)
}

/** The user started a capture with the device's camera. */
internal class NativeMediaSource : MediaSourceInfo(MediaSource.NATIVE_CAMERA.value, "captureStarted")
