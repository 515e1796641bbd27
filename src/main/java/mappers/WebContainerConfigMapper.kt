/*
 * Converts an optional list of web container config responses into clean configs. A null list
 * gives an empty list, and each id, path and translation key carries over.
 */
package mappers

import com.bravirex.sdk_components.common.models.clean.web_container.WebContainerConfig
import com.bravirex.sdk_components.common.models.socket.response.join_room.WebContainerConfigResponse

internal object WebContainerConfigMapper {
    fun map(response: List<WebContainerConfigResponse>?): List<WebContainerConfig> =
        response.orEmpty().map { WebContainerConfig(id = it.id, path = it.path, translationKey = it.translationKey) }
}
