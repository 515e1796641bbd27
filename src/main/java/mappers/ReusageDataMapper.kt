/*
 * Copies a reusage response's isAllowed flag and steps unchanged into the clean ReusageData model;
 * nothing else of the response is read.
 */
package mappers

import com.bravirex.sdk_components.common.models.clean.reusage.ReusageData
import com.bravirex.sdk_components.common.models.socket.response.reusage.ReusageDataResponse
import kotlinx.serialization.json.Json

internal object ReusageDataMapper {
    @Suppress("UNUSED_PARAMETER")
    fun map(response: ReusageDataResponse, jsonBuilder: Json): ReusageData =
        ReusageData(isAllowed = response.isAllowed, steps = response.steps)
}
