/*
 * Marker view types: apart from the bordered card and the bordered edit text, each subclass adds
 * nothing to its parent, so only its type tells the appearance code which colour it takes.
 * BackgroundBorderedCardView rebuilds its foreground border whenever the stroke colour or width is
 * set. BorderedEditText passes its error flag on to an ErrorBorder built around itself.
 */
package com.bravirex.sdk_components.widget.appearance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravirex.sdk_components.widget.ErrorBorder

// Views that AppearanceManager.applyAppearanceRecursive recognises by type and paints with the
// matching colour of the verification's appearance.

class BackgroundConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs)

class BackgroundLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)

class WarningLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)

class BackgroundCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs)

/** A card with a border line of strokeWidth pixels in strokeColor. */
class BackgroundBorderedCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * The default 0 is a fully transparent colour, so the border stays invisible until a colour is
     * set, even if a width has been set.
     */
    @ColorInt
    var strokeColor: Int = 0
        set(value) {
            field = value
            updateBorder()
        }

    /**
     * In pixels, passed unchanged to setStroke.
     */
    var strokeWidth: Int = 0
        set(value) {
            field = value
            updateBorder()
        }

    /**
     * Builds a new GradientDrawable on each call and reads the card's radius at that moment, so a
     * radius changed later is only picked up when a stroke property is set again. Used as the
     * foreground, so the border is drawn over the card's content.
     */
    private fun updateBorder() {
        foreground = GradientDrawable().apply {
            cornerRadius = radius
            setStroke(strokeWidth, strokeColor)
        }
    }
}

class BorderSeparatorView(context: Context, attrs: AttributeSet?) : View(context, attrs)

class TitleTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)

class SubTitleTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)

class BodyTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)

class LabelTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)

class ErrorTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)

class BorderedTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)

class BackgroundlessEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)

class BorderedEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    /**
     * Created together with this view, so every setError call goes to the same ErrorBorder.
     */
    private val errorBorder = ErrorBorder(this)

    fun setError(error: Boolean) = errorBorder.show(error)
}

class ProgressBarLayout(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs)

class TintedImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)

class WarningImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
