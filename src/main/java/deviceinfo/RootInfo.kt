package deviceinfo

import android.os.Build
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/** Looks for signs of a rooted device: test-keys builds, su binaries and root manager apps. */
class RootInfo(scope: CoroutineScope) {

    // Started at once on the scope, so the answer is usually ready when it is first asked for.
    private val rooted = scope.async(Dispatchers.IO) {
        Build.TAGS?.contains("test-keys") == true || ROOT_FILES.any { File(it).exists() }
    }

    fun isRooted(): Boolean = runBlocking { rooted.await() }

    private companion object {
        val ROOT_FILES = listOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su",
            "/system/xbin/daemonsu",
            "/sbin/magisk",
        )
    }
}
