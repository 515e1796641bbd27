/*
 * Maps each PrsProductResponse to a PrsProduct carrying only its id, keeping the list's order and
 * length.
 */
package mappers

import com.bravirex.sdk_components.common.models.clean.prs.PrsProduct
import com.bravirex.sdk_components.common.models.socket.response.join_room.PrsProductResponse

internal object PrsProductMapper {
    fun map(response: List<PrsProductResponse>): List<PrsProduct> = response.map { PrsProduct(id = it.id) }
}
