/*
 * Pairs the regular and bold font names that a UI configuration can carry.
 */
package com.bravirex.metamap_sdk.metadata

import androidx.annotation.Keep

@Keep
data class FontConfig(
    val regularFontName: String,
    val boldFontName: String
)
