/*
 * Builds AppearanceData from a flow's JSON. Each colour is read from the style object when present
 * and parsed by Color.parseColor; otherwise it falls back to a resource colour. A missing style
 * object is treated as empty, so every colour then takes its default.
 */
package mappers

import android.app.Application
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bravirex.metamap_sdk.ColorResourceIds
import com.bravirex.sdk_components.common.models.clean.appearance_data.AppearanceData
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Colours from the flow's "style" ("#rrggbb" under each AppearanceData name), the SDK's own where it has none. */
internal object AppearanceDataMapper {
    /**
     * The application is used only to resolve the default colour resources.
     */
    fun map(verificationFlow: JsonObject, application: Application): AppearanceData {
        val style = verificationFlow["style"]?.jsonObject ?: JsonObject(emptyMap())
        // Only a missing key falls back to the resource. Any value that is present goes to
        // parseColor, which also accepts "#aarrggbb" and throws IllegalArgumentException on text
        // it cannot read, such as "blue-ish". A non-primitive value makes jsonPrimitive throw, and
        // either exception fails the whole mapping.
        fun color(name: String, @ColorRes default: Int): Int =
            style[name]?.jsonPrimitive?.content?.let(Color::parseColor) ?: ContextCompat.getColor(application, default)
        // Three colours fall back to another role's resource: icon tint uses the title text
        // colour, input icons use the label colour, and the toolbar uses the background colour.
        // poweredByEnabled is true when the key is absent or its value cannot be read as a
        // boolean, such as "yes".
        return AppearanceData(
            backgroundColor = color("backgroundColor", ColorResourceIds.metamap_appearance_background_color),
            secondaryBackgroundColor = color("secondaryBackgroundColor", ColorResourceIds.metamap_appearance_background_alt),
            warningColor = color("warningColor", ColorResourceIds.metamap_appearance_warning_color),
            borderColor = color("borderColor", ColorResourceIds.metamap_appearance_border_color),
            titleColor = color("titleColor", ColorResourceIds.metamap_appearance_title_text_color),
            subtitleColor = color("subtitleColor", ColorResourceIds.metamap_appearance_subtitle_text_color),
            bodyColor = color("bodyColor", ColorResourceIds.metamap_appearance_body_text_color),
            labelColor = color("labelColor", ColorResourceIds.metamap_appearance_label_text_color),
            errorColor = color("errorColor", ColorResourceIds.metamap_appearance_error_color),
            accentColor = color("accentColor", ColorResourceIds.metamap_appearance_accent_color),
            progressColor = color("progressColor", ColorResourceIds.metamap_appearance_spinner_color),
            iconTintColor = color("iconTintColor", ColorResourceIds.metamap_appearance_title_text_color),
            inputIconsColor = color("inputIconsColor", ColorResourceIds.metamap_appearance_label_text_color),
            toolbarColor = color("toolbarColor", ColorResourceIds.metamap_appearance_background_color),
            isPoweredByEnabled = style["poweredByEnabled"]?.jsonPrimitive?.booleanOrNull ?: true,
        )
    }
}
