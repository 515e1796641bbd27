package com.bravirex.sdk_components.common.models.clean.prefetch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the init call gives for one verification. */
@Parcelize
data class PrefetchedData(
    val accessToken: String,
    val verificationId: String,
    val config: Config?,
) : Parcelable
