package biometry

/** A biometry step's process state, with the biometry type as its details. */
internal typealias BiometryEvent = events.VerificationEvent
