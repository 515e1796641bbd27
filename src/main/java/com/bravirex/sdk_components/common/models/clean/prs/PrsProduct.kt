package com.bravirex.sdk_components.common.models.clean.prs

/** A product served by the PRS host; it stands in for the flow step of the same id. */
public data class PrsProduct(val id: String)
