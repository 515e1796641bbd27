/*
 * Lists the supported languages, each with a two-letter id, and makes them parcelable so they can
 * be passed between components.
 */
package com.bravirex.metamap_sdk.metadata

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
enum class MetamapLanguage(internal val id: String) : Parcelable {
    GERMAN("de"),
    ENGLISH("en"),
    SPANISH("es"),
    FRENCH("fr"),
    ITALIAN("it"),
    PORTUGUESE("pt"),
    RUSSIAN("ru"),
    TURKISH("tr"),
    POLISH("pl"),
    THAI("th");

    companion object {
        /**
         * Unknown ids, such as xx, resolve to ENGLISH; matching is exact and case-sensitive.
         */
        fun fromId(languageId: String): MetamapLanguage =
            values().find { it.id == languageId } ?: ENGLISH
    }
}
