/*
 * A button that can put a drawable resource at the start edge of its text, which is the right side
 * in right-to-left layouts.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton

class MetamapIconButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    /** Shows the icon before the text. */
    fun setIconResource(@DrawableRes iconRes: Int) {
        // Passing 0 for the other three sides leaves them without an icon.
        setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
    }
}
