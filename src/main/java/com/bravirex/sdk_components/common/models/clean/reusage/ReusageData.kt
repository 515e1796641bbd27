/*
 * Says whether reuse is allowed and lists the steps it covers, as strings.
 */
package com.bravirex.sdk_components.common.models.clean.reusage

public data class ReusageData(val isAllowed: Boolean, val steps: List<String>)
