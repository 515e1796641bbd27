package repo

import com.bravirex.sdk_components.common.models.clean.Document

/** The documents uploaded in this session, which the document consent step looks at. */
class DocumentConsentRuntimeRepo {
    val documents: MutableList<Document> = mutableListOf()
}
