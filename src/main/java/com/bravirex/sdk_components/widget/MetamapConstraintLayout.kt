/*
 * Lets a ConstraintLayout show an error frame. setError passes to an ErrorBorder, which swaps the
 * view's background for a red-stroked copy of a border drawable and restores the saved background
 * when the error clears.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bravirex.metamap_sdk.R

/** A container that AppearanceManager frames with the border colour. */
class MetamapConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val errorBorder = ErrorBorder(this)

    fun setError(error: Boolean) = errorBorder.show(error)
}

/** Frames [view] in the error colour while shown; the background it had comes back after. */
internal class ErrorBorder(private val view: View) {
    private var isShown = false
    private var normalBackground: Drawable? = null

    fun show(error: Boolean) {
        // A repeated call with the same value returns here, so the saved background is not
        // replaced by the border itself.
        if (error == isShown) return
        isShown = error
        // The background is saved only when the error turns on, before the border replaces it.
        if (error) normalBackground = view.background
        view.background = if (error) border() else normalBackground
    }

    /**
     * mutate gives this drawable its own state, so setting the stroke does not change other users
     * of the same resource; the resource has to be a shape for the cast to hold.
     */
    private fun border() = (ContextCompat.getDrawable(view.context, R.drawable.metamap_country_pick_border)!!.mutate() as GradientDrawable).apply {
        setStroke(view.resources.getDimensionPixelSize(R.dimen._1sdp), ContextCompat.getColor(view.context, R.color.metamap_color_red))
    }
}
