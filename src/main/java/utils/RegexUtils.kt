package utils

import android.util.Patterns

object RegexUtils {
    fun isValidEmail(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text).matches()

    /** [text] as a literal replacement: `$` and `\` lose their meaning. */
    fun escapeReplacement(text: String): String = Regex.escapeReplacement(text)
}
