package com.bravirex.sdk_components.common.models.clean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One side of a document: page 1 is the front. */
@Parcelize
data class DocPage<T : Document>(private val document: T, val page: Int) : Parcelable {
    fun document(): T = document

    fun isFront(): Boolean = page == 1
}
