/*
 * Holds the privacy policy URL, which may be absent.
 */
package com.bravirex.sdk_components.common.models.clean.sdk_config

public data class SdkConfig(val privacyPolicyUrl: String?)
