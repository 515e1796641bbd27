/*
 * Defines the concrete document kinds the flow handles, each fixing the type string it reports and
 * whether its back side is captured. Passport and ProofOfResidency are one-sided, NationalId and
 * DrivingLicense are two-sided, and CustomDoc takes both its type (its id) and its sidedness from
 * its own fields. country and region are vars, so a chosen document can be updated in place.
 */
package com.bravirex.sdk_components.common.models.clean

import kotlinx.parcelize.Parcelize

@Parcelize
data class Passport(override var country: Country? = null, override var region: String? = null) : Document() {
    override fun type(): String = "passport"
    override fun isTwoSided(): Boolean = false
}

@Parcelize
data class NationalId(
    override var country: Country? = null,
    override var region: String? = null,
    val docMetadata: DocMetadata? = null,
) : Document() {
    override fun type(): String = "national-id"
    override fun isTwoSided(): Boolean = true
}

@Parcelize
data class DrivingLicense(override var country: Country? = null, override var region: String? = null) : Document() {
    override fun type(): String = "driving-license"
    override fun isTwoSided(): Boolean = true
}

@Parcelize
data class ProofOfResidency(
    val porType: PorType = PorType.UTILITY_BILL,
    override var country: Country? = null,
    override var region: String? = null,
) : Document() {
    override fun type(): String = "proof-of-residency"
    override fun isTwoSided(): Boolean = false
}

/** A document the flow defines itself; [sampleImages] show its front and, second, its back. */
@Parcelize
data class CustomDoc(
    val id: String,
    val description: String,
    val isPdfOnly: Boolean = false,
    val sampleImages: List<String> = emptyList(),
    private val hasBackSide: Boolean = false,
    override var country: Country? = null,
    override var region: String? = null,
) : Document() {
    override fun type(): String = id
    /**
     * hasBackSide is private, so isTwoSided is the only way to read it.
     */
    override fun isTwoSided(): Boolean = hasBackSide
}

enum class PorType {
    UTILITY_BILL,
    BANK_STATEMENT,
}

/** What the user typed for a Brazilian national id: the CPF number. */
@Parcelize
data class DocMetadata(val cpf: String) : android.os.Parcelable
