/*
 * Builds a DocumentInfo from a page's document type, its country code (null without a country) and
 * page.
 */
package mappers

import com.bravirex.sdk_components.common.models.clean.DocPage
import events.DocumentInfo

fun toDocumentInfo(docPage: DocPage<*>): DocumentInfo =
    DocumentInfo(docPage.document().type(), docPage.document().country?.code, docPage.page)
