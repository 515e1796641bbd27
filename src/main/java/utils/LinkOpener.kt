/*
 * Starts an ACTION_VIEW intent for the parsed URL from the given context, and the system picks the
 * app that handles it.
 */
package utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object LinkOpener {
    /** Opens [url] in the browser. */
    fun openLink(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
