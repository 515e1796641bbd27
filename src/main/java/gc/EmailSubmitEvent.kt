package gc

import kotlinx.serialization.Serializable

/** The e-mail address was submitted (a [stepanalytics.StepEvent]). */
@Serializable
class EmailSubmitEvent
