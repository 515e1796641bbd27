package id

/** One step of the verification flow; [id] is the flow's step id, also the type of its input. */
abstract class VerificationStep(val id: String) {
    open fun isHidden(): Boolean = false
}
