/*
 * Builds error-screen input from ready-made strings, defaulting to the generic error icon and the
 * OTHER error. The error's id fills both the analytics screen name and the media verification id.
 */
package errorscreens

import androidx.annotation.DrawableRes
import com.bravirex.metamap_sdk.DrawableResourceIds
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenAnalyticsData
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenInputData

/** Error-screen data for the error screen; [error] decides whether its button closes the flow or goes back. */
internal object ErrorFactory {
    /**
     * Only title and buttonText must be given; without a message, the subheading is empty text.
     */
    fun create(
        title: String,
        message: String = "",
        buttonText: String,
        @DrawableRes iconRes: Int = DrawableResourceIds.metamap_ic_error_other,
        error: MediaVerificationError = MediaVerificationError.OTHER,
    ) = ErrorScreenInputData(
        drawableResource = iconRes,
        heading = title,
        subHeading = message,
        primaryButtonName = buttonText,
        analytics = ErrorScreenAnalyticsData(buttonText, errorScreenName = error.id),
        mediaVerificationId = error.id,
        verificationError = error,
    )
}
