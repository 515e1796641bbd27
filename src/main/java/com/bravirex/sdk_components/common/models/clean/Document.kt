package com.bravirex.sdk_components.common.models.clean

import android.os.Parcelable

/**
 * A document the user shows. [type] is its id in the flow and at the server ("passport",
 * "national-id", "driving-license", "proof-of-residency", or a custom document's own id);
 * [region] is the name of the state or province it was issued in.
 */
abstract class Document : Parcelable {
    abstract var country: Country?
    abstract var region: String?

    abstract fun type(): String

    /** Whether the back side is photographed too. */
    abstract fun isTwoSided(): Boolean

    fun secondaryInfo(): String? = region

    fun defaultCountry(): Country? = country
}
