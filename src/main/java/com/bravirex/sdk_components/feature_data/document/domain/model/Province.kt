/*
 * Lists Canada's thirteen provinces and territories, each with a two-letter code and a display
 * name, and looks one up by its code.
 */
package com.bravirex.sdk_components.feature_data.document.domain.model

/** The provinces and territories of Canada: postal code and name. */
enum class Province(val code: String, val title: String) {
    ALBERTA("AB", "Alberta"),
    BRITISH_COLUMBIA("BC", "British Columbia"),
    MANITOBA("MB", "Manitoba"),
    NEW_BRUNSWICK("NB", "New Brunswick"),
    NEWFOUNDLAND_AND_LABRADOR("NL", "Newfoundland and Labrador"),
    NOVA_SCOTIA("NS", "Nova Scotia"),
    NORTHWEST_TERRITORIES("NT", "Northwest Territories"),
    NUNAVUT("NU", "Nunavut"),
    ONTARIO("ON", "Ontario"),
    PRINCE_EDWARD_ISLAND("PE", "Prince Edward Island"),
    QUEBEC("QC", "Quebec"),
    SASKATCHEWAN("SK", "Saskatchewan"),
    YUKON("YT", "Yukon");

    companion object {
        /**
         * The match is exact and case-sensitive: "ab", an unknown code or null all give null.
         */
        fun fromCode(code: String?): Province? = values().firstOrNull { it.code == code }
    }
}
