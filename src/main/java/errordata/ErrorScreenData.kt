/*
 * Builds error-screen input whose analytics report the button label and the fixed screen name
 * "error".
 */
package errordata

import androidx.annotation.DrawableRes
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenAnalyticsData
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenInputData

internal fun createErrorScreenData(
    @DrawableRes drawableResource: Int,
    heading: String,
    subHeading: String,
    primaryButton: String
) = ErrorScreenInputData(
    drawableResource = drawableResource,
    heading = heading,
    subHeading = subHeading,
    primaryButtonName = primaryButton,
    analytics = ErrorScreenAnalyticsData(primaryButton, "error")
)
