/*
 * Two empty serializable markers, one for a step that began and one for a step that was skipped.
 */
package steptypes

import kotlinx.serialization.Serializable

@Serializable
class StepStarted

@Serializable
class StepSkipped
