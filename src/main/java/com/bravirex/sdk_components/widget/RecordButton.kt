/*
 * Keeps time inside the view. start posts a Runnable on the view's queue that adds one tick to
 * elapsed, redraws, and posts itself again while elapsed is below totalDuration, and onDraw turns
 * elapsed over totalDuration into the ring's sweep. reset removes the pending Runnable, so start
 * can safely be called again.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bravirex.metamap_sdk.R

/**
 * The button shown while recording: a red dot in a ring that fills one tick at a time over the
 * total duration. A tap stops the recording, once the first tick has passed.
 */
class RecordButton(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var tick = 0L
    private var totalDuration = 0L
    private var elapsed = 0L
    private var onStop: (() -> Unit)? = null
    private val rect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.metamap_color_red)
        strokeWidth = resources.getDimension(R.dimen._2sdp)
    }
    private val onTick = object : Runnable {
        override fun run() {
            elapsed += tick
            invalidate()
            // The Runnable stops posting once elapsed reaches the total; a tick of 1000 with a
            // total of 15000 runs 15 times, and the last run draws a full ring.
            if (elapsed < totalDuration) postDelayed(this, tick)
        }
    }

    init {
        setOnClickListener {
            // The tick > 0 check keeps taps inert before start and after reset, where both elapsed
            // and tick are 0.
            if (elapsed >= tick && tick > 0) onStop?.invoke()
        }
    }

    fun start(tick: Long, totalDuration: Long) {
        reset()
        this.tick = tick
        this.totalDuration = totalDuration
        postDelayed(onTick, tick)
    }

    fun setOnStopListener(listener: () -> Unit) {
        onStop = listener
    }

    fun reset() {
        removeCallbacks(onTick)
        elapsed = 0L
        // totalDuration is kept, so after reset onDraw still takes the arc branch but with a sweep
        // of 0.
        tick = 0L
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth / 2
        rect.set(inset, inset, width - inset, height - inset)
        paint.style = Paint.Style.FILL
        // The dot's radius is a quarter of the inset width, so the dot spans half the ring's
        // diameter.
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint)
        if (totalDuration > 0) {
            paint.style = Paint.Style.STROKE
            // 5000 of 15000 ms gives a 120 degree sweep starting from the top.
            canvas.drawArc(rect, -90f, 360f * elapsed / totalDuration, false, paint)
        }
    }
}
