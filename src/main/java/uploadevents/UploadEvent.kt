package uploadevents

/** An upload's process state, with the biometry type as its details. */
internal typealias UploadEvent = events.VerificationEvent
