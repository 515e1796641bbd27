/*
 * Checks the string parsers of the metadata enums. "staging" gives Staging, and "devel2" gives a
 * Devel that keeps the name devel2. Anything else, including "Staging" with a capital S, gives
 * Production. An unknown language id such as "ja" gives ENGLISH.
 */
package com.bravirex.metamap_sdk.metadata

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class MetadataEnumsTest {

    @Test
    fun environmentParsesStagingDevelAndFallsBackToProduction() {
        assertSame(Environment.Staging, Environment.parse("staging"))
        val devel = Environment.parse("devel2")
        assertEquals(Environment.Devel::class, devel::class)
        assertEquals("devel2", devel.name)
        assertSame(Environment.Production, Environment.parse("Staging"))
    }

    @Test
    fun languageFromIdFallsBackToEnglish() {
        assertSame(MetamapLanguage.SPANISH, MetamapLanguage.fromId("es"))
        assertSame(MetamapLanguage.ENGLISH, MetamapLanguage.fromId("ja"))
    }
}
