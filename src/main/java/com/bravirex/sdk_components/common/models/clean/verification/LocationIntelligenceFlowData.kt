package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Settings of the location step: metres of accuracy, timeouts, tries, and whether it may be skipped. */
@Parcelize
data class LocationIntelligenceFlowData(
    val requiredAccuracy: Float,
    val fetchTimeout: Long,
    val timeoutSeconds: Float,
    val retryCount: Int,
    val isMandatory: Boolean,
) : Parcelable
