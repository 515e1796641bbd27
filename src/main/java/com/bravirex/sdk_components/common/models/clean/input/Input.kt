package com.bravirex.sdk_components.common.models.clean.input

/**
 * The state of one input of the verification. [name] is the input's type, the id of the step
 * that fills it (`VerificationType.value`); [index] tells apart inputs of one type (document
 * pages).
 */
data class Input(
    val name: String,
    val status: InputStatus? = null,
    val index: Int? = null,
    val error: InputError? = null,
    val data: InputData? = null,
)

/** [canSkip]: for a document page, whether the rest of the document may be skipped. */
data class InputData(val countryCode: String? = null, val canSkip: Boolean? = null)
