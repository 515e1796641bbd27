package example

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import org.robolectric.RuntimeEnvironment

/**
 * Does what Android does when the app's process starts and Robolectric leaves out: creates each
 * content provider that the manifest declares (the SDK's start-up provider among them). Robolectric
 * keeps one JVM for all tests, so the sockets of a flow that a test left open stay open too, and the
 * socket client opens no more than 64 at once.
 */
object AppProcess {
    fun start() {
        // The previous test's process ends first, and with it the server connections of its flow
        runCatching { AppComponentHolder.component().socketManager().disconnect() }
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // As on a device, a provider of the app's own package gets the application as its context
        info.providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, it)
        }
    }
}
