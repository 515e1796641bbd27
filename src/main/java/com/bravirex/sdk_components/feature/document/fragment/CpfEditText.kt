/*
 * Masks the typed digits into the CPF pattern and publishes which action button the screen should
 * offer. On each text change it strips non-digits, keeps at most eleven, reformats them, and
 * writes the masked text back if it differs. The state is updated only on the pass where the text
 * already matches its mask. Setting style redraws the border and hint colour at once.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.bravirex.metamap_sdk.DimensionResourceIds
import com.bravirex.metamap_sdk.DrawableResourceIds
import com.bravirex.metamap_sdk.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The Brazilian CPF number, typed as digits and shown as 000.000.000-00. The state says which
 * button the screen offers: submit for all 11 digits, skip for none, nothing in between.
 */
class CpfEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    sealed class ButtonState {
        object Submit : ButtonState()
        object SkipSubmit : ButtonState()
        object Disabled : ButtonState()
    }

    data class Style(
        @ColorInt val inputFieldBorderColor: Int,
        @ColorInt val inputFieldPreviewColor: Int,
    )

    /**
     * Starts as SkipSubmit because the field is empty when it is created.
     */
    private val mutableState = MutableStateFlow<ButtonState>(ButtonState.SkipSubmit)
    val state: StateFlow<ButtonState> = mutableState

    var style = Style(
        inputFieldBorderColor = ContextCompat.getColor(context, R.color.metamap_appearance_border_color),
        inputFieldPreviewColor = ContextCompat.getColor(context, R.color.metamap_cpf_et_hint_color),
    )
        set(value) {
            field = value
            applyStyle()
        }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        hint = MASK
        applyStyle()
        doAfterTextChanged { editable ->
            val digits = editable.toString().filter(Char::isDigit).take(DIGITS)
            val masked = mask(digits)
            // Without this check, setText would trigger the listener again and again. The second
            // pass finds equal text and goes on to the state update.
            if (masked != editable.toString()) {
                // Comes back here with the masked text.
                setText(masked)
                // Keeps the cursor at the end, because replacing the text would otherwise move it
                // to the start.
                setSelection(masked.length)
                return@doAfterTextChanged
            }
            mutableState.value = when (digits.length) {
                0 -> ButtonState.SkipSubmit
                DIGITS -> ButtonState.Submit
                else -> ButtonState.Disabled
            }
        }
    }

    private fun applyStyle() {
        background = (ContextCompat.getDrawable(context, DrawableResourceIds.metamap_bg_et_cpf_normal)?.mutate() as GradientDrawable).apply {
            setStroke(resources.getDimensionPixelSize(DimensionResourceIds._1sdp), style.inputFieldBorderColor)
        }
        setHintTextColor(style.inputFieldPreviewColor)
    }

    /**
     * Inserts a dot before the fourth and seventh digits and a dash before the tenth. For example,
     * 12345678901 becomes 123.456.789-01 and 1234 becomes 123.4.
     */
    private fun mask(digits: String) = buildString {
        digits.forEachIndexed { i, digit ->
            when (i) {
                3, 6 -> append('.')
                9 -> append('-')
            }
            append(digit)
        }
    }

    private companion object {
        const val DIGITS = 11
        const val MASK = "000.000.000-00"
    }
}
