/*
 * Checks which document types are two-sided and how server error codes map to
 * MediaVerificationError. Passports and proofs of residency are one-sided, national ids and
 * driving licences are two-sided, and a custom document follows its hasBackSide flag. Known codes
 * map to their own entries, while an unknown code, or an empty id passed to fromId, gives OTHER.
 */
package com.bravirex.sdk_components.common.models.clean

import org.junit.Assert.assertEquals
import org.junit.Test

class DocumentTest {

    @Test
    fun idCardsAndLicencesHaveABackSidePassportsAndBillsDoNot() {
        val sides = listOf(Passport(), NationalId(), DrivingLicense(), ProofOfResidency())
            .associate { it.type() to it.isTwoSided() }
        assertEquals(
            mapOf("passport" to false, "national-id" to true, "driving-license" to true, "proof-of-residency" to false),
            sides
        )
        assertEquals(true, CustomDoc("custom-card", "Club card", hasBackSide = true).isTwoSided())
    }

    @Test
    fun serverErrorCodesPickTheirErrorAndUnknownCodesFallBackToOther() {
        assertEquals(MediaVerificationError.INPUT_LOCKED, MediaVerificationError.fromCode("input.locked"))
        assertEquals(MediaVerificationError.CONNECTION_DATA_VPN_DETECTED, MediaVerificationError.fromCode("connection.vpn-detected"))
        assertEquals(MediaVerificationError.OTHER, MediaVerificationError.fromCode("media.not-image"))
        assertEquals(MediaVerificationError.OTHER, MediaVerificationError.fromId(""))
    }
}
