/*
 * Serializable shapes of the SDK init reply, in which the token, verification id and identity are
 * required and the flow id and biometric runtime are optional.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class AuthorizationResponse(
    val accessToken: String,
    val verificationId: String,
    val identity: Identity,
    val flowId: String? = null,
    val biometricRuntime: BiometricRuntime? = null,
)

@Serializable
data class Identity(val identity: String)

/**
 * promptText defaults to empty, so BiometricRuntime() can be built with no arguments.
 */
@Serializable
data class BiometricRuntime(val promptText: String = "")
