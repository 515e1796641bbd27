package clicks

import android.os.SystemClock
import android.view.View

private const val DEBOUNCE_MILLIS = 600L

/** Like setOnClickListener, but a click within 600 ms of the last handled one is ignored. */
fun View.setDebouncedClickListener(onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < DEBOUNCE_MILLIS) return@setOnClickListener
        lastClick = now
        onClick(it)
    }
}
