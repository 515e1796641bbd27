/*
 * Lists the supported languages with their code; only English exists.
 */
package com.bravirex.sdk_components.common.models.clean

enum class Language(private val code: String) {
    ENGLISH("en");

    fun code(): String = code
}
