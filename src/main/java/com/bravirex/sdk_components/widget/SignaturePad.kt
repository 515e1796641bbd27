/*
 * Records finger strokes into a single Path. A touch down starts a new sub-path, each move adds a
 * straight segment, and onDraw strokes the path with round joins and caps in the pen colour and
 * width taken from attributes. getSignatureBitmap replays the same path in black onto a white
 * bitmap, and clear empties the path. With enableSignature false, every touch is declined.
 */
package com.bravirex.sdk_components.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.bravirex.metamap_sdk.R

/** A pad on which a finger draws a signature (attrs penColor, penSize, enableSignature). */
class SignaturePad(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    private val isSignatureEnabled: Boolean

    init {
        // The colour, size and enable flag are read once here, with the pen defaults taken from
        // resources.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SignaturePad)
        paint.color = a.getColor(R.styleable.SignaturePad_penColor, ContextCompat.getColor(context, R.color.metamap_primary_text))
        paint.strokeWidth = a.getDimension(R.styleable.SignaturePad_penSize, resources.getDimension(R.dimen.metamap_pen_size))
        isSignatureEnabled = a.getBoolean(R.styleable.SignaturePad_enableSignature, true)
        a.recycle()
    }

    fun clear() {
        path.reset()
        invalidate()
    }

    /** The signature drawn in black ink on white, the size of the pad. */
    fun getSignatureBitmap(): Bitmap {
        // The bitmap uses the current view size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            // A copy of paint keeps the width, joins and caps and changes only the colour, so the
            // on-screen pen stays as set.
            drawPath(path, Paint(paint).apply { color = Color.BLACK })
        }
        return bitmap
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the touch go on to the views behind.
        if (!isSignatureEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            // Only down and move change the path; up and cancel add nothing, so a tap without
            // movement leaves no visible mark.
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
        }
        invalidate()
        // Consuming the down event is what makes the following move events arrive here.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }
}
