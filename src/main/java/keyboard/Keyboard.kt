/*
 * Hides or shows the soft keyboard for a view. Showing first requests focus, so that the input
 * method takes this view as its target.
 */
package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard() {
    inputMethodManager().hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    requestFocus()
    inputMethodManager().showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

private fun View.inputMethodManager() =
    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
