package qc

import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport

/** Which uploaded documents (those that show the holder's face, or the flow's own) call for a consent. */
object DocumentConsentChecks {
    fun isConsentDocument(document: Document): Boolean = document is NationalId || document is DrivingLicense

    fun isOtherConsentDocument(document: Document): Boolean = document is Passport

    fun isExtraConsentDocument(document: Document): Boolean = document is CustomDoc
}
