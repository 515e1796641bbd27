/*
 * Dims the whole view with a translucent veil, leaving a rounded, white-outlined window where the
 * document should sit, and draws an optional preview drawable inside it. The window edges are lazy
 * values computed from the view size the first time they are read, and they keep those values
 * afterwards. onLayout and the preview setter both give the drawable bounds inset by the margin
 * inside the window. With showOnlyPreviewImage set, only the drawable is drawn.
 */
package com.bravirex.sdk_components.widget.document

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.bravirex.metamap_sdk.R

/**
 * Camera overlay that dims the area around a rounded document frame.
 */
class DocumentCameraOverlay(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    var documentPreviewImage: Drawable? = null
        set(image) {
            field = image
            // Before the first layout the width is zero, and reading the lazy edges then would fix
            // them at zero, so setting the bounds is left to onLayout.
            if (width != 0) {
                setDocumentPreviewImageBounds(field)
                invalidate()
            }
        }
    var showOnlyPreviewImage: Boolean = false

    private val margin: Int by lazy {
        resources.getDimension(R.dimen._20sdp).toInt()
    }

    private val strokeThickness by lazy {
        resources.getDimension(R.dimen._2sdp)
    }
    private val cornerRadius by lazy {
        resources.getDimension(R.dimen._5sdp)
    }
    /**
     * The window spans the middle three fifths of the width and ends at 77% of the height, and its
     * height is 1.6 times its width; e.g. a 1000x2000 view gives left 200, right 800, bottom 1540,
     * height 960 and top 580.
     */
    private val left by lazy {
        width / 5f
    }
    private val top by lazy {
        bottom - rectHeight
    }
    private val right by lazy {
        width / 5f * 4
    }
    private val bottom by lazy {
        height * 0.77f
    }
    private val rectHeight by lazy {
        (right - left) * 1.6f
    }
    private val rect = RectF()

    private val fillPaint: Paint = Paint().also {
        it.style = Paint.Style.FILL_AND_STROKE
        it.isAntiAlias = true
        it.strokeWidth = resources.getDimension(R.dimen._2sdp)
        // The text colour at alpha 200 of 255 darkens the camera image without fully hiding it.
        it.color = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.metamap_primary_text), 200)
    }
    private val strokePaint: Paint = Paint().also {
        it.style = Paint.Style.STROKE
        it.isAntiAlias = true
        it.strokeWidth = strokeThickness
        it.color = Color.WHITE
    }
    private val fillPath = Path()
    private val strokePath = Path()

    private fun setDocumentPreviewImageBounds(image: Drawable?) {
        image?.setBounds(
            left.toInt() + margin,
            top.toInt() + margin,
            right.toInt() - margin,
            bottom.toInt() - margin
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (this@DocumentCameraOverlay.showOnlyPreviewImage) {
            this@DocumentCameraOverlay.documentPreviewImage?.draw(canvas)
            super.dispatchDraw(canvas)
            return
        }
        fillPath.reset()
        // This outer rectangle runs counter-clockwise on screen, opposite to the clockwise round
        // rect added below, so the default winding fill rule leaves the window unpainted.
        fillPath.moveTo(0f, 0f)
        fillPath.lineTo(0f, height.toFloat())
        fillPath.lineTo(width.toFloat(), height.toFloat())
        fillPath.lineTo(width.toFloat(), 0f)
        fillPath.lineTo(0f, 0f)

        strokePath.reset()
        strokePath.moveTo(left, top)
        rect.set(left, top, right, bottom)
        strokePath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        strokePath.close()

        fillPath.addPath(strokePath)

        canvas.drawPath(fillPath, fillPaint)
        canvas.drawPath(strokePath, strokePaint)
        this@DocumentCameraOverlay.documentPreviewImage?.draw(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        setDocumentPreviewImageBounds(this@DocumentCameraOverlay.documentPreviewImage)
    }
}
