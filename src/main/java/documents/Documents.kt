/*
 * Maps clean Document types to what screens show: a title string, a square icon resource, and a
 * test for Brazilian driving licences. Each mapping checks the types in order and ends with a
 * fallback, so an unlisted type gets the document's own type text or the custom-document icon.
 */
package documents

import android.content.Context
import androidx.annotation.DrawableRes
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency

/**
 * Matches the country code "BR" exactly; a null country gives false.
 */
fun Document.isBrazilianDrivingLicense(): Boolean = this is DrivingLicense && country?.code == "BR"

/** The document's name as the user reads it; a custom document names itself. */
fun getDocumentTitle(context: Context, document: Document): String = when (document) {
    is Passport -> context.getString(R.string.metamap_label_passport)
    is NationalId -> context.getString(R.string.metamap_label_national_id)
    is DrivingLicense -> context.getString(R.string.metamap_label_driving_license)
    is ProofOfResidency -> context.getString(R.string.metamap_label_proof_of_address)
    is CustomDoc -> document.description.ifEmpty { document.type() }
    else -> document.type()
}

/**
 * CustomDoc has no branch of its own, so it gets the custom icon along with every other unlisted
 * type.
 */
val Document.iconRes: Int
    @DrawableRes get() = when (this) {
        is Passport -> R.drawable.metamap_ic_passport_square
        is NationalId -> R.drawable.metamap_ic_national_id_square
        is DrivingLicense -> R.drawable.metamap_ic_driving_licence_square
        is ProofOfResidency -> R.drawable.metamap_ic_por_square
        else -> R.drawable.metamap_ic_custom_doc_square
    }
