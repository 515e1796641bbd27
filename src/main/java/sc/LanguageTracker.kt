package sc

/** The language the SDK shows, by id ("en", "es", ...); null until one is set. */
object LanguageTracker {
    @Volatile
    private var language: String? = null

    fun setLanguage(id: String) {
        language = id
    }

    fun language(): String? = language
}
