/*
 * Darkens everything outside a centred rounded frame of fixed aspect ratio, then draws a border
 * vector over that frame and an optional preview drawable inside it. All the geometry is lazy and
 * taken from the view size on first read, so it reflects only the first layout. The dimming comes
 * from one very thick stroke around an oversized round rect rather than from a cut-out path.
 */
package com.bravirex.sdk_components.widget.document

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bravirex.metamap_sdk.R
import extensions.dpToPixels
import kotlin.math.max
import kotlin.math.roundToInt

class DocumentCameraOverlayBrazilianDL(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {

    /**
     * This is height over width, so the frame is taller than it is wide; e.g. width 1080 and
     * margin 80 give rectWidth 920 and rectHeight round(1.257*920) = 1156.
     */
    private val aspectRatio = 401f / 319f
    /**
     * The 2000px stroke reaches 1000px on each side of the path, so padding the rect by 999 puts
     * the stroke's inner edge 1px inside the frame. Adding 1000 to the radius leaves that inner
     * edge with a corner radius of rectWidth*4/401.
     */
    private val rectPadding = 999f

    private val margin: Int by lazy { context.dpToPixels(32f) }
    private val rectWidth: Int by lazy { width - margin * 2 }
    private val cornerRadius: Float by lazy { rectWidth * 4f / 401 + 1000 }
    private val rectHeight by lazy { (aspectRatio * rectWidth).roundToInt() }
    private val marginTop by lazy {
        // This centres the frame, raised by half a margin, but never places it above margin/2;
        // with height 2000 and the numbers above, (2000-1156)/2 - 40 = 382.
        max(
            (height - rectHeight.toFloat()) / 2f - margin / 2,
            margin / 2f
        )
    }
    private val rect: RectF by lazy {
        RectF(
            margin - rectPadding,
            marginTop - rectPadding,
            margin.toFloat() + rectWidth + rectPadding,
            marginTop + rectHeight + rectPadding
        )
    }
    private val paint: Paint by lazy {
        Paint().apply {
            color = Color.argb(0xC0, 0, 0, 0)
            style = Paint.Style.STROKE
            strokeWidth = 2000f
        }
    }

    private var currentAspectRatio: Float = aspectRatio

    private val documentPreviewImageWidth by lazy { rectWidth - margin * 2 }
    private val documentPreviewImageHeight by lazy { documentPreviewImageWidth * currentAspectRatio }
    /**
     * The preview box is two margins narrower than the frame and centred vertically in it;
     * continuing the example, it is 760 wide, about 955 high, with top round(382 + 100.35) = 482.
     */
    private val documentPreviewImageMarginTop by lazy {
        (marginTop + (rectHeight - documentPreviewImageHeight) / 2f).roundToInt()
    }
    var documentPreviewImage: Drawable? = null
        set(image) {
            field = image
            if (width != 0) {
                documentPreviewImage?.setBounds(
                    margin * 2,
                    documentPreviewImageMarginTop,
                    width - margin * 2,
                    documentPreviewImageMarginTop + documentPreviewImageHeight.roundToInt(),
                )
                invalidate()
            }
        }
    private val brDrivingLicenceCornerVector: VectorDrawableCompat? by lazy {
        VectorDrawableCompat.create(
            context.resources,
            R.drawable.metamap_ic_bg_br_dl_borders,
            null
        )
            ?.apply {
                setBounds(
                    margin,
                    (marginTop).roundToInt(),
                    rectWidth + margin,
                    (marginTop).roundToInt() + (rectHeight)
                )
            }
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        brDrivingLicenceCornerVector?.draw(canvas)
        this.documentPreviewImage?.draw(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        documentPreviewImage?.setBounds(
            margin * 2,
            documentPreviewImageMarginTop,
            width - margin * 2,
            documentPreviewImageMarginTop + documentPreviewImageHeight.roundToInt(),
        )
    }
}
