package com.bravirex.sdk_components.common.models.clean

/** What the error screen does: end the flow, or go back to the step. */
enum class VerificationErrorAction {
    CLOSE,
    BACK,
}
