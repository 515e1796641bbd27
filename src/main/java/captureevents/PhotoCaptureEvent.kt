package captureevents

/** A photo step's process state, with the biometry type as its details. */
internal typealias PhotoCaptureEvent = events.VerificationEvent
