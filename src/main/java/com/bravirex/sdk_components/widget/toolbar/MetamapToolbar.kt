/*
 * A toolbar whose layout holds back, logo, language and close icons. Callers set their visibility,
 * a logo URL, a background colour and click callbacks. The background depends on both the current
 * theme and the stored toolbar colour. setTheme reads the colour, and setToolbarBackgroundColor
 * reapplies the current theme, so a new colour shows only while the theme is LIGHT.
 */
package com.bravirex.sdk_components.widget.toolbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import coil.load
import com.bravirex.metamap_sdk.R

class MetamapToolbar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * LIGHT is the plain bar in the toolbar colour; NONE leaves the screen behind it (a camera
     * preview) visible and draws the icons in white.
     */
    enum class Theme { LIGHT, NONE }

    /**
     * Must stay above the property initialisers below, which look up the inflated children; Kotlin
     * runs init blocks and initialisers in source order.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.metamap_view_toolbar, this, true)
    }

    private val ivBack: ImageView = ViewCompat.requireViewById(this, R.id.ivBack)
    private val ivLogo: ImageView = ViewCompat.requireViewById(this, R.id.ivLogo)
    private val ivLanguage: ImageView = ViewCompat.requireViewById(this, R.id.ivLanguage)
    private val ivClose: ImageView = ViewCompat.requireViewById(this, R.id.ivClose)

    /**
     * Kept so that a later colour change can reapply the same theme.
     */
    private var theme = Theme.LIGHT

    @ColorInt
    private var toolbarColor = ContextCompat.getColor(context, R.color.metamap_white)

    /**
     * Null until a listener is set, so clicks before then do nothing.
     */
    private var onBackClick: (() -> Unit)? = null
    private var onChooseLanguage: (() -> Unit)? = null
    private var onExit: (() -> Unit)? = null

    init {
        ivBack.setOnClickListener { onBackClick?.invoke() }
        ivLanguage.setOnClickListener { onChooseLanguage?.invoke() }
        ivClose.setOnClickListener { onExit?.invoke() }
        // Sets the starting background from toolbarColor, which is white until
        // setToolbarBackgroundColor is called.
        setTheme(Theme.LIGHT)
    }

    fun setTheme(theme: Theme) {
        this.theme = theme
        setBackgroundColor(if (theme == Theme.LIGHT) toolbarColor else Color.TRANSPARENT)
        // The logo is not in this list, so in NONE a loaded logo keeps its own colours while these
        // three icons turn white.
        listOf(ivBack, ivLanguage, ivClose).forEach {
            if (theme == Theme.LIGHT) it.clearColorFilter() else it.setColorFilter(Color.WHITE)
        }
    }

    fun setToolbarBackgroundColor(@ColorInt color: Int) {
        toolbarColor = color
        setTheme(theme)
    }

    fun setLogo(url: String) {
        // Made visible before loading starts, so the view is shown whether or not the image loads.
        ivLogo.isVisible = true
        ivLogo.load(url)
    }

    fun setBackImageVisible(toolbarBackImageVisibility: Boolean) {
        ivBack.isVisible = toolbarBackImageVisibility
    }

    fun setCloseImageVisible(visible: Boolean) {
        ivClose.isVisible = visible
    }

    fun setChooseLanguageVisible(visible: Boolean) {
        ivLanguage.isVisible = visible
    }

    fun setOnBackClickListener(listener: () -> Unit) {
        onBackClick = listener
    }

    fun setOnChooseLanguageListener(listener: () -> Unit) {
        onChooseLanguage = listener
    }

    fun setOnExitListener(listener: () -> Unit) {
        onExit = listener
    }
}
