/*
 * Two flavor values, PROD and DEV.
 */
package com.bravirex.sdk_components.core.utils

enum class FlavorType { PROD, DEV }
