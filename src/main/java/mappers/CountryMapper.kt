/*
 * Converts each country response into a clean Country with the same code, name and dial code,
 * keeping list order and size.
 */
package mappers

import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.socket.response.countries.CountryResponse

internal object CountryMapper {
    fun map(response: List<CountryResponse>): List<Country> =
        response.map { Country(code = it.code, name = it.name, dialCode = it.dialCode) }
}
