/*
 * Parcelable data of the video KYC step, holding only its consent text.
 */
package com.bravirex.sdk_components.common.models.clean.videokyc

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoKycFlowData(val consentText: String) : Parcelable
