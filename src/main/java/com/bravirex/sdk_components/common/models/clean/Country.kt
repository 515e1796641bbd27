package com.bravirex.sdk_components.common.models.clean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Locale

/** [code] is the ISO 3166 code, [name] the English name. */
@Parcelize
data class Country(
    val code: String,
    val name: String,
    val dialCode: String = "",
) : Parcelable {
    /** The name in the device's language. */
    val displayName: String get() = Locale("", code).displayCountry.ifEmpty { name }
}
