package consent

/** What the document consent screen has the user agree to, as the service names it. */
object ConsentDataProvider {
    fun consentData(): String = DOCUMENT_CONSENT

    private const val DOCUMENT_CONSENT = "document-consent"
}
