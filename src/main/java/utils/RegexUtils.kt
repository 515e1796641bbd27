/*
 * Reports whether the whole text matches Android's built-in e-mail address pattern.
 */
package utils

import android.util.Patterns

object RegexUtils {
    fun isValidEmail(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text).matches()
}
