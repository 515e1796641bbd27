/*
 * Tells whether a screen was shown for the first time or again.
 */
package com.bravirex.sdk_components.analytics.events.navigation

enum class NavigationState { OPENED, REOPENED }
