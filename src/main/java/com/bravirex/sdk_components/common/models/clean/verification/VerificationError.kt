/*
 * Pairs a media error type with optional details, such as restriction attempts left.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import com.bravirex.sdk_components.common.models.clean.MediaVerificationError

data class VerificationError(val type: MediaVerificationError, val details: ErrorDetails? = null)
