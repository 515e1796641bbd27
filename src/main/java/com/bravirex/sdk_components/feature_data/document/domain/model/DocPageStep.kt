package com.bravirex.sdk_components.feature_data.document.domain.model

import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import kotlinx.parcelize.Parcelize

/**
 * A page ready to upload: [group] is the document group (the input's index), [imagePath] the
 * picture shown and [uploadPath] the processed copy that is uploaded and then deleted.
 */
@Parcelize
data class DocPageStep<T : Document>(
    val page: DocPage<T>,
    val group: Int,
    val imagePath: String,
    val uploadPath: String,
) : Parcelable {
    val docType: String get() = page.document().type()

    val index: Int get() = group
}
