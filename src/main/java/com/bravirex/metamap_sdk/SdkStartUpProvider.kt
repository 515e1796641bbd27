package com.bravirex.metamap_sdk

import android.app.Application
import android.os.Build
import android.webkit.WebView

import lifecycle.LifecycleListener
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import startup.AppInitializer
import tracking.VersionTracker

internal class SdkStartUpProvider : AppInitializer() {

    private val lifecycleCallbacks = LifecycleCallbacks()

    override fun onCreateApp(application: Application) {
        VersionTracker.version = "3.37.0"

        // Tracking app lifecycle events
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        // Removing before adding keeps a single registration if onCreateApp runs again.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)

        // WebView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Application.getProcessName() != application.packageName) {
            // From Android P, processes cannot share one WebView data directory, so each process
            // other than the main one, which keeps the app's own directory, gets its own suffix.
            WebView.setDataDirectorySuffix(Application.getProcessName())
        }
    }

    private inner class LifecycleCallbacks : LifecycleListener {
        override fun onFirstStart() {
            AppComponentHolder.setup(context as Application)
        }

        override fun onRestart() {
            // The old scope is closed before a fresh component is set up on restart.
            AppComponentHolder.component().scope().close()
            AppComponentHolder.setup(context as Application)
        }
    }
}
