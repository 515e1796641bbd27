/*
 * Styles a view tree with the colors in a prefetched AppearanceData and with fonts named in the
 * prefetched Config. Styling starts at applyAppearanceRecursive, which runs applyAppearance and
 * then applyFonts on each view. It descends into ViewGroup children, and for a RecyclerView it
 * instead posts a pass over the item views that are attached at that moment. The config, both
 * typefaces and the appearance data are read lazily from PrefetchDataHolder on first use, and
 * those values are then kept for the life of the manager.
 */
package com.bravirex.sdk_components.common.managers.appearance

import android.app.Application
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.bravirex.metamap_sdk.DimensionResourceIds
import com.bravirex.metamap_sdk.DrawableResourceIds
import com.bravirex.sdk_components.common.models.clean.appearance_data.AppearanceData
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import com.bravirex.sdk_components.feature.document.fragment.CpfEditText
import com.bravirex.sdk_components.widget.MetamapConstraintLayout
import com.bravirex.sdk_components.widget.PassCodeView
import com.bravirex.sdk_components.widget.UnderlineTextView
import com.bravirex.sdk_components.widget.appearance.BackgroundBorderedCardView
import com.bravirex.sdk_components.widget.appearance.BackgroundCardView
import com.bravirex.sdk_components.widget.appearance.BackgroundConstraintLayout
import com.bravirex.sdk_components.widget.appearance.BackgroundLinearLayout
import com.bravirex.sdk_components.widget.appearance.BackgroundlessEditText
import com.bravirex.sdk_components.widget.appearance.BodyTextView
import com.bravirex.sdk_components.widget.appearance.BorderSeparatorView
import com.bravirex.sdk_components.widget.appearance.BorderedEditText
import com.bravirex.sdk_components.widget.appearance.BorderedTextView
import com.bravirex.sdk_components.widget.appearance.ErrorTextView
import com.bravirex.sdk_components.widget.appearance.LabelTextView
import com.bravirex.sdk_components.widget.appearance.ProgressBarLayout
import com.bravirex.sdk_components.widget.appearance.SubTitleTextView
import com.bravirex.sdk_components.widget.appearance.TintedImageView
import com.bravirex.sdk_components.widget.appearance.TitleTextView
import com.bravirex.sdk_components.widget.appearance.WarningImageView
import com.bravirex.sdk_components.widget.appearance.WarningLinearLayout
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import views.SecondaryBackgroundView

class AppearanceManager(
    private val application: Application,
    private val prefetchDataHolder: PrefetchDataHolder,
) {
    
    /**
     * Nullable. When it is null, both typefaces resolve to null and applyFonts leaves every view's
     * typeface unchanged.
     */
    private val uiConfig: Config? by lazy {
        prefetchDataHolder.config
    }

    /**
     * Null when there is no config, no regular font name, or loadTypeface fails. Because the value
     * is lazy, a failed load is not retried on later calls.
     */
    private val regularTypeFace by lazy {
        uiConfig?.regularFontName?.let {
            loadTypeface(application.assets, it)
        }
    }

    private val boldTypeFace by lazy {
        uiConfig?.boldFontName?.let {
            loadTypeface(application.assets, it)
        }
    }

    /**
     * Read from the holder on first access and cached, so later changes in the holder are not
     * picked up here.
     */
    val appearanceData: AppearanceData by lazy {
        prefetchDataHolder.appearanceData
    }

    /**
     * Chooses readable text for a background color. For example, 0xFF808080 has a relative
     * luminance of about 0.22, which is below 0.5, so it gets WHITE.
     */
    fun contrastColor(@ColorInt color: Int): Int = if (isDarkColor(color)) Color.WHITE else Color.BLACK

    /**
     * ColorUtils luminance ranges from 0 (black) to 1 (white). The cutoff at 0.5 splits colors
     * into dark and light.
     */
    fun isDarkColor(@ColorInt color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

    /**
     * The checks below are separate ifs, not else-ifs. A view that matches several types receives
     * every matching style in source order, and later blocks win on any property they share, such
     * as the text color.
     */
    private fun applyAppearance(view: View, appearanceData: AppearanceData) {
        if (view is BackgroundConstraintLayout) {
            view.setBackgroundColor(appearanceData.backgroundColor)
        }

        if (view is BackgroundLinearLayout) {
            view.setBackgroundColor(appearanceData.backgroundColor)
        }

        if (view is WarningImageView) {
            view.setColorFilter(appearanceData.warningColor)
        }

        if (view is WarningLinearLayout) {
            // Each call loads the border drawable afresh and recolors its stroke. The cast throws
            // if the resource is not a GradientDrawable. The 1sdp dimension is converted to pixels
            // and truncated by toInt.
            val shape = (ContextCompat.getDrawable(application, DrawableResourceIds.metamap_country_pick_border) as GradientDrawable).apply {
                setStroke(
                    application.resources.getDimension(DimensionResourceIds._1sdp).toInt(),
                    appearanceData.warningColor
                )
            }

            view.background = shape
        }

        if (view is BackgroundCardView) {
            view.setCardBackgroundColor(appearanceData.backgroundColor)
        }

        if (view is SecondaryBackgroundView) {
            view.setBackgroundColor(appearanceData.secondaryBackgroundColor)
        }

        if (view is BackgroundBorderedCardView) {
            view.setCardBackgroundColor(appearanceData.backgroundColor)
            view.strokeColor = appearanceData.borderColor
            view.strokeWidth = application.resources.getDimension(DimensionResourceIds._1sdp).toInt()
        }

        if (view is BorderSeparatorView) {
            view.setBackgroundColor(appearanceData.borderColor)
        }

        if (view is TitleTextView) {
            view.setTextColor(appearanceData.titleColor)
            TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(appearanceData.titleColor))
        }

        if (view is SubTitleTextView) {
            view.setTextColor(appearanceData.subtitleColor)
        }

        if (view is BodyTextView) {
            view.setTextColor(appearanceData.bodyColor)
        }

        if (view is LabelTextView) {
            view.setTextColor(appearanceData.labelColor)
        }

        if (view is ErrorTextView) {
            view.setTextColor(appearanceData.errorColor)
        }

        if (view is UnderlineTextView) {
            view.setTextColor(appearanceData.subtitleColor)
        }

        if (view is CheckBox) {
            view.setTextColor(appearanceData.titleColor)

            // Both the unchecked and the checked state map to accentColor, so the button is tinted
            // with the accent whether or not it is checked.
            view.buttonTintList = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                ), intArrayOf(
                    appearanceData.accentColor,
                    appearanceData.accentColor
                )
            )
        }

        if (view is RadioButton) {
            view.setTextColor(appearanceData.titleColor)

            // Uses the same two-state list as the CheckBox branch, with the accent color in both
            // states.
            view.buttonTintList = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                ), intArrayOf(
                    appearanceData.accentColor,
                    appearanceData.accentColor
                )
            )
        }

        if (view is ProgressBarLayout) {
            view.indeterminateTintList = ColorStateList.valueOf(appearanceData.progressColor)
        }

        if (view is TintedImageView) {
            view.setColorFilter(appearanceData.iconTintColor)
        }

        if (view is BackgroundlessEditText) {
            view.setHintTextColor(appearanceData.subtitleColor)
            view.setTextColor(appearanceData.titleColor)
        }

        // Gets the same border shape as WarningLinearLayout, but stroked with borderColor instead
        // of warningColor.
        if (view is MetamapConstraintLayout) {
            val shape =
                (ContextCompat.getDrawable(application, DrawableResourceIds.metamap_country_pick_border) as GradientDrawable).apply {
                    setStroke(
                        application.resources.getDimension(DimensionResourceIds._1sdp).toInt(),
                        appearanceData.borderColor
                    )
                }

            view.background = shape
        }

        // Both bordered types get a bordered background, subtitle-colored hint text and
        // title-colored text. The safe casts let one branch serve both types.
        if (view is BorderedEditText || view is BorderedTextView) {
            val shape =
                (ContextCompat.getDrawable(application, DrawableResourceIds.metamap_country_pick_border) as GradientDrawable).apply {
                    setStroke(
                        application.resources.getDimension(DimensionResourceIds._1sdp).toInt(),
                        appearanceData.borderColor
                    )
                }

            view.background = shape

            // Only the edit text variant gets the accent highlight, which colors its text
            // selection.
            if (view is BorderedEditText) {
                view.setHighlightColor(
                    appearanceData.accentColor
                )
            }

            (view as? TextView)?.setHintTextColor(appearanceData.subtitleColor)
            (view as? TextView)?.setTextColor(appearanceData.titleColor)

            // The TextView method for tinting compound drawables exists only from API 23. On older
            // devices the drawables keep their existing tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (view as? TextView)?.setCompoundDrawableTintList(
                    ColorStateList.valueOf(appearanceData.subtitleColor)
                )
            }
        }

        if (view is PassCodeView) {
            // The copy calls keep every other field of the current style and replace only the
            // standardItem colors.
            view.style = view.style.copy(
                standardItem = view.style.standardItem.copy(
                    backgroundColor = appearanceData.secondaryBackgroundColor,
                    borderColor = appearanceData.borderColor,
                    cursorColor = appearanceData.accentColor,
                    textColor = appearanceData.titleColor,
                    errorColor = appearanceData.errorColor
                )
            )
        }

        if (view is CpfEditText) {
            // Builds a whole new Style, so any values previously set on the view's style are
            // replaced, not merged.
            view.style = CpfEditText.Style(
                inputFieldBorderColor = appearanceData.borderColor,
                inputFieldPreviewColor = appearanceData.errorColor

            )
        }
    }

    /**
     * Colors are applied first and fonts second, for every view that the recursive walk visits.
     */
    private fun applyToView(view: View, appearanceData: AppearanceData) {
        applyAppearance(view, appearanceData)
        applyFonts(view)
    }

    /**
     * Accepts any number of views. Anything that is not a TextView is skipped.
     */
    fun applyFonts(vararg views: View) {
        views.filterIsInstance<TextView>().onEach {
            // Bold text views get the bold face and all others the regular one. Either face is
            // null when no font name is configured or its file failed to load, and then the view
            // keeps its own typeface.
            (if (it.typeface?.isBold == true) boldTypeFace else regularTypeFace)?.let { face -> it.typeface = face }
        }
    }

    /**
     * Recursively applies the appearance data to a view and its children.
     * Children of a RecyclerView are styled in a posted pass over the
     * items currently attached to its layout manager.
     */
    fun applyAppearanceRecursive(view: View) {
        // A leaf view is styled and the walk ends there.
        if (view !is ViewGroup) {
            applyToView(view, appearanceData)
            return
        }

        // A ViewGroup is styled itself before any of its children are visited.
        applyToView(view, appearanceData)

        if (view is RecyclerView) {
            // Post to apply appearance to children as they become available
            view.post {
                // Runs later on the view's message queue, after pending layout, so the adapter's
                // current items are attached. Items bound after this pass are not styled by this
                // call.
                applyToRecyclerChildren(view)
            }
            return // do not recurse into children managed by the adapter
        }

        for (child in view.children) {
            applyAppearanceRecursive(child)
        }
    }

    private fun applyToRecyclerChildren(recyclerView: RecyclerView) {
        // Without a layout manager there are no item views to style.
        val lm = recyclerView.layoutManager ?: return
        val childCount = lm.childCount
        for (i in 0 until childCount) {
            // Only children currently held by the layout manager are visited. A null child is
            // skipped.
            val itemView = lm.getChildAt(i) ?: continue
            applyAppearanceRecursive(itemView)
        }
    }

    companion object {

        /**
         * Looks under the assets fonts folder. For example, "Body.ttf" becomes "fonts/Body.ttf".
         * Any exception, such as a missing file, is swallowed and the method returns null, so
         * callers keep the default typeface.
         */
        fun loadTypeface(assetManager: AssetManager, fontName: String): Typeface? = try {
            val fontPath = "fonts/$fontName"
            Typeface.createFromAsset(assetManager, fontPath)
        } catch (e: Exception) {
            null
        }
    }
}
