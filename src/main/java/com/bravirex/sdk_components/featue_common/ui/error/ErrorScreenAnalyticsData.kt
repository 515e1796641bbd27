package com.bravirex.sdk_components.featue_common.ui.error

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Analytics data for the base error screen.
 */
@Parcelize
internal data class ErrorScreenAnalyticsData(
    val primaryButtonName : String,
    val errorScreenName : String
) : Parcelable
