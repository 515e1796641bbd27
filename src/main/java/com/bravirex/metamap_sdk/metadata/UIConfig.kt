/*
 * Holds optional UI overrides, all null by default; JvmOverloads adds shorter constructors for
 * Java callers.
 */
package com.bravirex.metamap_sdk.metadata

import androidx.annotation.Keep

@Keep
data class UIConfig @JvmOverloads constructor(
    val fixedLanguage: MetamapLanguage? = null,
    val buttonColor: Int? = null,
    val buttonTextColor: Int? = null,
    val fontConfig: FontConfig? = null
)
