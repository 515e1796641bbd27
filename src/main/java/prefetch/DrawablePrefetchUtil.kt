package prefetch

import android.app.Application
import android.graphics.drawable.Drawable
import coil.imageLoader
import coil.request.ImageRequest
import java.util.concurrent.ConcurrentHashMap

/** Loads images through coil ahead of the screens that show them, and keeps them in memory. */
class DrawablePrefetchUtil(private val application: Application) {

    private val held = ConcurrentHashMap<String, Drawable>()

    suspend fun fetchAndHold(url: String) {
        val request = ImageRequest.Builder(application).data(url).build()
        application.imageLoader.execute(request).drawable?.let { held[url] = it }
    }
}
