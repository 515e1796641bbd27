/*
 * Checks CountriesRepo on the country asset of a Robolectric application. The tests cover lookup
 * by code, filtering a flow's supported codes and picking a country from inputs. They also cover
 * splitting a suggested country off within allowed regions and deciding when a region is required.
 */
package repo

import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CountriesRepoTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets a fresh repo.
     */
    private val repo = CountriesRepo(RuntimeEnvironment.getApplication())

    @Test
    fun looksCountriesUpByCodeFromTheAsset() {
        // The lowercase code must resolve, so lookup is expected to ignore case; an unknown code
        // and null both give null rather than throwing.
        val mexico = repo.getCountry("mx")!!
        assertEquals("Mexico", mexico.name)
        assertEquals("52", mexico.dialCode)
        assertNull(repo.getCountry("XX"))
        assertNull(repo.getCountry(null))
    }

    @Test
    fun supportedCountriesKeepTheFlowsOrderAndNoneMeansAll() {
        // The result follows the order of the given codes and drops codes the asset lacks.
        assertEquals(listOf("BR", "US"), repo.getSupportedCountries(listOf("BR", "XX", "US")).map { it.code })
        // Null and an empty list both mean every country; the size check keeps that fallback from
        // passing as empty.
        assertEquals(repo.getSupportedCountries(null), repo.getSupportedCountries(emptyList()))
        assertTrue(repo.getSupportedCountries(emptyList()).size > 50)
    }

    @Test
    fun findCountryTakesTheFirstInputWhoseCodeResolves() {
        // The first input has no data and the second an unknown code, so findCountry must skip
        // both.
        val inputs = listOf(
            Input(name = "document-photo"),
            Input(name = "document-photo", data = InputData(countryCode = "XX")),
            Input(name = "phone-ownership-validation", data = InputData(countryCode = "CO")),
        )
        assertEquals("CO", repo.findCountry(inputs)?.code)
    }

    @Test
    fun getCountriesSplitsOffTheSuggestedOneWithinTheAllowedRegions() {
        val supported = repo.getSupportedCountries(listOf("US", "MX", "BR", "AR"))

        val (suggested, rest) = repo.getCountries(supported, "MX", emptyList())
        assertEquals(listOf("MX"), suggested.map { it.code })
        assertEquals(listOf("US", "BR", "AR"), rest.map { it.code })

        // When the allowed regions leave out the suggested code, nothing is suggested and the rest
        // keeps only allowed countries.
        val (allowedSuggested, allowedRest) = repo.getCountries(supported, "MX", listOf("BR", "AR"))
        assertEquals(emptyList<String>(), allowedSuggested.map { it.code })
        assertEquals(listOf("BR", "AR"), allowedRest.map { it.code })
    }

    @Test
    fun onlyUsAndCanadianDrivingLicensesAskForARegion() {
        assertTrue(repo.requiresRegion("US", DrivingLicense()))
        assertTrue(repo.requiresRegion("CA", DrivingLicense()))
        assertFalse(repo.requiresRegion("MX", DrivingLicense()))
        assertFalse(repo.requiresRegion("US", Passport()))
    }
}
