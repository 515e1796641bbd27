/*
 * Draws a red ring that grows clockwise from the top as a linear ValueAnimator moves progress from
 * 0 to 1. Each animation frame stores the value and invalidates, and onDraw sweeps 360 times
 * progress degrees. Starting again first goes through reset, which cancels any running animation.
 */
package com.bravirex.sdk_components.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.bravirex.metamap_sdk.R

/** A ring that fills once over a given number of seconds. */
class CircleProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var progress = 0f
    private var animator: ValueAnimator? = null
    private val rect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen._2sdp)
        color = ContextCompat.getColor(context, R.color.metamap_color_red)
    }

    fun startProgressAnimation(durationSeconds: Int) {
        reset()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Seconds become milliseconds as a Long, so 5 gives 5000 ms.
            duration = durationSeconds * 1000L
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun reset() {
        animator?.cancel()
        animator = null
        // Zeroing progress makes the next draw show no arc at all.
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Half the stroke is inset on each side so the ring stays inside the view; with a 4 px
        // stroke the oval runs from 2 to width minus 2.
        val inset = paint.strokeWidth / 2
        rect.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(rect, -90f, 360f * progress, false, paint)
    }
}
