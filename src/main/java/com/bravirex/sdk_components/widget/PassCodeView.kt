/*
 * Draws a row of code boxes and takes digits straight from the soft keyboard without an EditText.
 * The view declares itself a text editor and opens a BaseInputConnection asking for numbers, and
 * digits and delete reach onKeyDown as key events. Each accepted key goes through changeCode,
 * which clears the error, redraws and calls the listener. The box count comes from the
 * pass_code_length attribute, and Style, read from attributes with resource defaults, drives both
 * measuring and drawing.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.core.content.res.ResourcesCompat
import com.bravirex.metamap_sdk.R

/**
 * A row of boxes, one per digit of a code typed on the number keyboard. The listener hears every
 * change, with completed true once every box holds a digit.
 */
class PassCodeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Colours of one box: the fill, the normal border, the cursor bar, the digit, and the border
     * while in error.
     */
    data class ItemStyle(
        @ColorInt val backgroundColor: Int,
        @ColorInt val borderColor: Int,
        @ColorInt val cursorColor: Int,
        @ColorInt val textColor: Int,
        @ColorInt val errorColor: Int,
    )

    /**
     * All sizes are in pixels; symbolWidth, symbolHeight and symbolsSpacing decide the measured
     * size as well as the drawing.
     */
    data class Style(
        val standardItem: ItemStyle,
        @ColorInt val focusBorderColor: Int,
        val symbolWidth: Int,
        val symbolHeight: Int,
        val symbolsSpacing: Int,
        val cornerRadius: Float,
        val borderWidth: Float,
        val textSize: Float,
        val typeface: Typeface?,
    )

    /**
     * Read once at construction, with 6 boxes when the attribute is absent; nothing changes it
     * later, so the count is fixed for the view's life.
     */
    private val codeLength = context.obtainStyledAttributes(attrs, R.styleable.PassCodeView).run {
        getInt(R.styleable.PassCodeView_pass_code_length, 6).also { recycle() }
    }

    /**
     * Each lookup falls back to a colour or dimension resource, and the typed array is recycled
     * once the Style is built. A new Style can be set later.
     */
    var style: Style = context.obtainStyledAttributes(attrs, R.styleable.PassCodeView).run {
        fun color(index: Int, default: Int) = getColor(index, ContextCompat.getColor(context, default))
        // getDimensionPixelSize rounds to whole pixels, so cornerRadius, borderWidth and textSize
        // end up as whole-pixel floats.
        fun size(index: Int, default: Int) = getDimensionPixelSize(index, resources.getDimensionPixelSize(default))

        // cursorColor has no attribute and always takes the accent colour. A font id of 0 means no
        // font was given, so typeface stays null and the paint uses the default.
        Style(
            standardItem = ItemStyle(
                backgroundColor = color(R.styleable.PassCodeView_symbol_background_color, R.color.metamap_white),
                borderColor = color(R.styleable.PassCodeView_symbol_border_color, R.color.metamap_appearance_border_color),
                cursorColor = ContextCompat.getColor(context, R.color.metamap_appearance_accent_color),
                textColor = color(R.styleable.PassCodeView_symbol_text_color, R.color.metamap_primary_text),
                errorColor = color(R.styleable.PassCodeView_symbol_error_color, R.color.metamap_color_red),
            ),
            focusBorderColor = color(R.styleable.PassCodeView_symbol_focus_border_color, R.color.metamap_appearance_accent_color),
            symbolWidth = size(R.styleable.PassCodeView_symbol_width, R.dimen.mm_symbol_view_width),
            symbolHeight = size(R.styleable.PassCodeView_symbol_height, R.dimen.mm_symbol_view_height),
            symbolsSpacing = size(R.styleable.PassCodeView_symbols_spacing, R.dimen.mm_symbols_spacing),
            cornerRadius = size(R.styleable.PassCodeView_symbol_border_corner_radius, R.dimen.mm_symbol_view_corner_radius).toFloat(),
            borderWidth = size(R.styleable.PassCodeView_symbol_border_width, R.dimen.mm_symbol_view_stroke_width).toFloat(),
            textSize = size(R.styleable.PassCodeView_symbol_text_size, R.dimen.mm_symbol_view_text_size).toFloat(),
            typeface = getResourceId(R.styleable.PassCodeView_symbol_font_family, 0)
                .takeIf { it != 0 }?.let { ResourcesCompat.getFont(context, it) },
        ).also { recycle() }
    }
        set(value) {
            field = value
            // A new style can change the box size, so layout is requested as well as a redraw.
            requestLayout()
            invalidate()
        }

    /**
     * The digits typed so far, never longer than codeLength; its length is also the index of the
     * box that shows the cursor.
     */
    private var code = ""
    /**
     * Set by showError and cleared by clearCode or any change to the code.
     */
    private var isError = false
    private var onChange: ((code: String, completed: Boolean) -> Unit)? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        // Focus in touch mode lets a tap give the view focus so it receives key events, and
        // clickable routes taps to performClick.
        isFocusableInTouchMode = true
        isClickable = true
    }

    fun setOnChangeListener(listener: (code: String, completed: Boolean) -> Unit) {
        onChange = listener
    }

    /** Empties the boxes without telling the listener. */
    fun clearCode() {
        code = ""
        isError = false
        invalidate()
    }

    /** Draws the boxes in the error colour until the code changes. */
    fun showError() {
        isError = true
        invalidate()
    }

    /** Redraws after isEnabled changed; an enabled view takes the focus for the next digit. */
    fun refreshState() {
        // Only focus is requested here; the keyboard is asked for only in performClick.
        if (isEnabled) requestFocus()
        invalidate()
    }

    override fun performClick(): Boolean {
        if (isEnabled) {
            requestFocus()
            // If no InputMethodManager is available, the keyboard is not shown, but the click is
            // still handled.
            context.getSystemService<InputMethodManager>()?.showSoftInput(this, 0)
        }
        return super.performClick()
    }

    /**
     * Returning true tells the input method framework that this view takes text, so a keyboard can
     * attach to it.
     */
    override fun onCheckIsTextEditor() = true

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        // No full-screen extract editor is used, so the boxes stay visible in landscape.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // Not a full editor: the keyboard's text arrives as key events.
        return BaseInputConnection(this, false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when {
            // A disabled view ignores input and leaves the key to the default handling.
            !isEnabled -> return super.onKeyDown(keyCode, event)
            // KEYCODE_0 to KEYCODE_9 are consecutive, so subtracting KEYCODE_0 gives the digit.
            // With 6 boxes and "12345", key 7 gives "123457" and completes the code, and a further
            // digit falls through to the default handling.
            keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 && code.length < codeLength ->
                changeCode(code + (keyCode - KeyEvent.KEYCODE_0))
            // Delete on an empty code is not consumed and goes on to the default handling.
            keyCode == KeyEvent.KEYCODE_DEL && code.isNotEmpty() -> changeCode(code.dropLast(1))
            else -> return super.onKeyDown(keyCode, event)
        }
        // Only a handled digit or delete reaches this line, and it is reported as consumed.
        return true
    }

    private fun changeCode(newCode: String) {
        code = newCode
        isError = false
        invalidate()
        // completed is true exactly when the length equals codeLength, so deleting from a full
        // code reports false again.
        onChange?.invoke(code, code.length == codeLength)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // The focus border and the cursor depend on focus, so the boxes are redrawn when it
        // changes.
        invalidate()
    }

    /**
     * The boxes plus the gaps between them: 6 boxes of 40 px with 8 px spacing take 6 * 40 + 5 * 8
     * = 280 px.
     */
    private val contentWidth get() = codeLength * style.symbolWidth + (codeLength - 1) * style.symbolsSpacing

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps the wanted size unless the parent's spec caps it or fixes it.
        setMeasuredDimension(
            resolveSize(contentWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(style.symbolHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val item = style.standardItem
        val inset = style.borderWidth / 2
        // The row is centred in the full width, without regard to left and right padding, while
        // vertically it starts at paddingTop; a width of 360 with a 280 px row starts at 40.
        val startX = (width - contentWidth) / 2f
        paint.textSize = style.textSize
        paint.typeface = style.typeface
        paint.textAlign = Paint.Align.CENTER
        paint.strokeWidth = style.borderWidth
        for (i in 0 until codeLength) {
            val left = startX + i * (style.symbolWidth + style.symbolsSpacing)
            // The rect is inset by half the border width so the stroke is drawn entirely inside
            // the box.
            rect.set(left + inset, paddingTop + inset, left + style.symbolWidth - inset, paddingTop + style.symbolHeight - inset)
            // The cursor box is the first empty one; with a full code i never equals code.length,
            // so no box gets the focus border.
            val isCurrent = isFocused && isEnabled && i == code.length

            // Each box is filled first and then stroked, so the border lies over the fill.
            paint.style = Paint.Style.FILL
            paint.color = item.backgroundColor
            canvas.drawRoundRect(rect, style.cornerRadius, style.cornerRadius, paint)
            paint.style = Paint.Style.STROKE
            // The error colour wins over focus, so even the cursor box shows it.
            paint.color = when {
                isError -> item.errorColor
                isCurrent -> style.focusBorderColor
                else -> item.borderColor
            }
            canvas.drawRoundRect(rect, style.cornerRadius, style.cornerRadius, paint)

            paint.style = Paint.Style.FILL
            if (i < code.length) {
                paint.color = item.textColor
                // ascent is negative, so subtracting half of descent plus ascent lowers the
                // baseline until the digit sits centred vertically.
                canvas.drawText(code[i].toString(), rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint)
            } else if (isCurrent) {
                paint.color = item.cursorColor
                // The cursor is a bar as wide as the border and as tall as the text size, centred
                // in the box.
                canvas.drawRect(rect.centerX() - inset, rect.centerY() - style.textSize / 2, rect.centerX() + inset, rect.centerY() + style.textSize / 2, paint)
            }
        }
    }
}
