/*
 * Lists the input states, each with the string id it is written as.
 */
package com.bravirex.sdk_components.common.models.clean.input

enum class InputStatus(val id: String) {
    IN_PROGRESS("in-progress"),
    SUCCESS("done"),
    ERROR("error"),
}
