package listeners

import android.view.View
import androidx.core.view.doOnNextLayout

fun interface LayoutCallback {
    fun onLayout()
}

/** Calls [callback] once, after the view is next laid out. */
fun View.doOnNextLayout(callback: LayoutCallback) = doOnNextLayout { callback.onLayout() }
