package checks

import com.bravirex.sdk_components.common.models.clean.Document

/** A document issued in Brazil: its sides are taken as one picture. */
fun isBrazilianDocument(document: Document): Boolean = document.country?.code == "BR"
