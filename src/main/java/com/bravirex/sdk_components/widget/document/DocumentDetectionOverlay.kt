/*
 * Draws a closed, stroked outline through detected points. drawPoints rebuilds the path in view
 * coordinates and asks for a redraw, clear empties it, and onDraw strokes whatever path is
 * current.
 */
package com.bravirex.sdk_components.widget.document

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bravirex.metamap_sdk.R

/** Outlines the document corners found in a camera frame, scaled from the frame onto this view. */
class DocumentDetectionOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen._2sdp)
        color = ContextCompat.getColor(context, R.color.metamap_appearance_accent_color)
    }

    fun drawPoints(points: List<PointF>, frameHeight: Int, frameWidth: Int) {
        path.reset()
        // Each axis is scaled on its own, so a frame with a different aspect ratio stretches the
        // outline. For example, a 1080-wide frame on a 540-wide view gives 0.5. Before layout the
        // view size is 0, so every point lands at the origin.
        val scaleX = width.toFloat() / frameWidth
        val scaleY = height.toFloat() / frameHeight
        // The first point starts the path and each later point adds a segment. close then joins
        // the last point back to the first, so an empty list draws nothing.
        points.forEachIndexed { i, point ->
            if (i == 0) path.moveTo(point.x * scaleX, point.y * scaleY) else path.lineTo(point.x * scaleX, point.y * scaleY)
        }
        path.close()
        invalidate()
    }

    fun clear() {
        path.reset()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }
}
