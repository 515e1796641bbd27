/*
 * Serializable analytics payloads for the code-entry steps; three have no fields and two carry an
 * attempt count.
 */
package events

import kotlinx.serialization.Serializable

@Serializable
class CodeEnteredEvent

@Serializable
class ResendCodeEvent

@Serializable
class AttemptsExhaustedEvent(val attemptsLeft: Int)

@Serializable
class VerifyClicked

@Serializable
class VerificationFailed(val attempts: Int)
