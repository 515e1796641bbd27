package example

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment

/**
 * Does what Android does when the app's process starts and Robolectric leaves out: creates each
 * content provider that the manifest declares (the SDK's start-up provider among them).
 */
object AppProcess {
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // As on a device, a provider of the app's own package gets the application as its context
        info.providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, it)
        }
    }
}
