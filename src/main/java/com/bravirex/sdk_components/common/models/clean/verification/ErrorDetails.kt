package com.bravirex.sdk_components.common.models.clean.verification

sealed class ErrorDetails {
    /** An IP/VPN restriction: how many checks are left. */
    data class RestrictionErrorDetails(val attemptsLeft: Int) : ErrorDetails()
}
