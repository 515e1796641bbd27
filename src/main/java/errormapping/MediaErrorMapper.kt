/*
 * Turns a failure into a MediaVerificationError by reading the code from the server's error body.
 * It then turns that error into error-screen input, resolving the error's strings and icon through
 * the context. The error's id is used both as the analytics screen name and as the media
 * verification id.
 */
package errormapping

import android.content.Context
import com.bravirex.sdk_components.common.managers.request_manager.parseErrorResponse
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenAnalyticsData
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenInputData

internal object MediaErrorMapper {
    /** A failed request's error, by the code in the server's error body; OTHER without one. */
    fun map(error: Throwable): MediaVerificationError =
        MediaVerificationError.fromCode(parseErrorResponse(error.message)?.code)

    fun map(error: MediaVerificationError, context: Context): ErrorScreenInputData {
        // Resolved once, so the label shown on screen and the label sent to analytics are the same
        // text.
        val primaryButtonName = context.getString(error.primaryButtonLabel)
        return ErrorScreenInputData(
            drawableResource = error.iconRes,
            heading = context.getString(error.title),
            subHeading = context.getString(error.subtitle),
            primaryButtonName = primaryButtonName,
            analytics = ErrorScreenAnalyticsData(primaryButtonName, errorScreenName = error.id),
            mediaVerificationId = error.id,
            verificationError = error,
        )
    }
}
