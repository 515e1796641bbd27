package com.bravirex.sdk_components.featue_common.ui.error

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.bravirex.metamap_sdk.DrawableResourceIds
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import kotlinx.parcelize.Parcelize

/**
 * Data holder used for configuring the base error screen.
 */
@Parcelize
internal data class ErrorScreenInputData(
    @DrawableRes val drawableResource: Int = DrawableResourceIds.metamap_ic_error_other,
    val heading: String,
    val subHeading: String?,
    val primaryButtonName: String,
    val analytics : ErrorScreenAnalyticsData,
    val mediaVerificationId : String = "",
    val verificationError: MediaVerificationError = MediaVerificationError.OTHER
) : Parcelable
