/*
 * Describes one input's error: its message, a required flag and an optional code.
 */
package com.bravirex.sdk_components.common.models.clean.input

data class InputError(val message: String?, val required: Boolean, val code: String? = null)
