package com.bravirex.sdk_components.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** A container that AppearanceManager frames with the border colour. */
class MetamapConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs)
