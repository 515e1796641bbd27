package utils

import android.view.View
import clicks.setDebouncedClickListener

object ClickUtils {
    fun debounceClick(view: View, action: () -> Unit) = view.setDebouncedClickListener { action() }
}
