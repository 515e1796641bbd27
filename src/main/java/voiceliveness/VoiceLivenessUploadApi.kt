/*
 * Sends the audio or video file at a local path as VOICE_LIVENESS media for the given verification
 * id through the shared uploadMedia helper. The client and logger are handed over, and the
 * helper's ApiResult comes back as is.
 */
package voiceliveness

import com.bravirex.sdk_components.common.managers.request_manager.uploadMedia
import com.bravirex.sdk_components.common.models.api.request.MediaType
import fd.ApiResult
import io.ktor.client.HttpClient
import kotlinx.serialization.json.JsonObject
import logging.Logger

class VoiceLivenessUploadApi(
    private val client: HttpClient,
    private val logger: Logger,
) {
    suspend fun upload(verificationId: String, path: String): ApiResult<JsonObject> =
        client.uploadMedia(logger, verificationId, MediaType.VOICE_LIVENESS, path)
}
