/*
 * Builds the clean SdkConfig from a response, carrying over only its privacy policy URL and
 * nothing else.
 */
package mappers

import com.bravirex.sdk_components.common.models.clean.sdk_config.SdkConfig
import com.bravirex.sdk_components.common.models.socket.response.join_room.SdkConfigResponse

internal object SdkConfigMapper {
    fun map(response: SdkConfigResponse): SdkConfig = SdkConfig(privacyPolicyUrl = response.privacyPolicyUrl)
}
