package repo

import android.app.Application
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.input.Input
import java.util.Locale

/**
 * The countries the flows offer: those the server sends on the socket (`countries.list`), until it
 * does those of `res/raw/countries.tsv` (ISO code, name, dial code).
 */
class CountriesRepo(private val application: Application) {

    @Volatile
    var serverCountries: List<Country>? = null

    private val countries: List<Country> get() = serverCountries ?: fileCountries

    private val fileCountries: List<Country> by lazy {
        application.resources.openRawResource(R.raw.countries).bufferedReader().useLines { lines ->
            lines.filter { it.isNotBlank() }.map { line ->
                val (code, name, dialCode) = line.split('\t')
                Country(code = code, name = name, dialCode = dialCode)
            }.toList()
        }
    }

    /** The country of the device's locale, if the list has it. */
    val defaultCountry: Country? get() = getCountry(Locale.getDefault().country)

    fun getCountry(code: String?): Country? =
        code?.let { countries.firstOrNull { country -> country.code.equals(it, ignoreCase = true) } }

    /** The countries whose codes the flow lists, in the list's order; every country when it lists none. */
    fun getSupportedCountries(supportedCountries: List<String>?): List<Country> =
        if (supportedCountries.isNullOrEmpty()) countries else supportedCountries.mapNotNull { getCountry(it) }

    /** The first country that an input's data names. */
    fun findCountry(inputs: List<Input>): Country? =
        inputs.firstNotNullOfOrNull { getCountry(it.data?.countryCode) }

    /**
     * Splits [supported] into the suggested country (the one with [suggestedCode]) and the rest,
     * keeping only [allowedRegions] when that list is not empty.
     */
    fun getCountries(
        supported: List<Country>,
        suggestedCode: String?,
        allowedRegions: List<String>,
    ): Pair<List<Country>, List<Country>> = supported
        .filter { country -> allowedRegions.isEmpty() || allowedRegions.any { it.equals(country.code, ignoreCase = true) } }
        .partition { it.code.equals(suggestedCode, ignoreCase = true) }

    /** The same split as [getCountries], in one list with the suggested country first. */
    fun arrangeCountries(
        supported: List<Country>,
        suggestedCode: String?,
        allowedRegions: List<String>,
    ): List<Country> = getCountries(supported, suggestedCode, allowedRegions).let { (suggested, rest) -> suggested + rest }

    /** US and Canadian driving licenses are issued by a state or province, which the user picks too. */
    fun requiresRegion(countryCode: String, document: Document): Boolean =
        document is DrivingLicense && countryCode in REGION_COUNTRIES

    private companion object {
        val REGION_COUNTRIES = setOf("US", "CA")
    }
}
