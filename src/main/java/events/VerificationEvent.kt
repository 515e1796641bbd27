package events

import analytics.AnalyticsEvent
import analytics.UploadState
import com.bravirex.sdk_components.analytics.events.process.ProcessStateAnalyticsEventData

/**
 * A verification step reached [state] (capture started, media obtained, failed...); [details]
 * names the biometry of the step.
 */
internal class VerificationEvent(state: UploadState, details: String) :
    AnalyticsEvent<ProcessStateAnalyticsEventData>(ProcessStateAnalyticsEventData(state.toJson(), details)) {

    /** A step over [documentsCount] documents; the details also hold the error shown, if any. */
    constructor(state: UploadState, documentsCount: Int, errorMessage: String? = null) :
        this(state, listOfNotNull("$documentsCount documents", errorMessage).joinToString(": "))
}
