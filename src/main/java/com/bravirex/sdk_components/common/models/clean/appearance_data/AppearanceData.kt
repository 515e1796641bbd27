package com.bravirex.sdk_components.common.models.clean.appearance_data

import androidx.annotation.ColorInt

/** The flow's colour scheme. */
data class AppearanceData(
    @ColorInt val backgroundColor: Int,
    @ColorInt val secondaryBackgroundColor: Int,
    @ColorInt val warningColor: Int,
    @ColorInt val borderColor: Int,
    @ColorInt val titleColor: Int,
    @ColorInt val subtitleColor: Int,
    @ColorInt val bodyColor: Int,
    @ColorInt val labelColor: Int,
    @ColorInt val errorColor: Int,
    @ColorInt val accentColor: Int,
    @ColorInt val progressColor: Int,
    @ColorInt val iconTintColor: Int,
    @ColorInt val inputIconsColor: Int,
    @ColorInt val toolbarColor: Int,
    val isPoweredByEnabled: Boolean,
)
