package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity

/**
 * Turns activity callbacks into two: [onFirstStart] when the first activity of the process is
 * created, and [onRestart] when a new flow starts later, its [VerificationActivity] created
 * without saved state. A flow that the user comes back to, or that is restored, keeps its graph.
 */
interface LifecycleListener : Application.ActivityLifecycleCallbacks {

    fun onFirstStart()

    fun onRestart()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Before the activity's own onCreate reads the graph
        when {
            Started.listeners.add(this) -> onFirstStart()
            activity is VerificationActivity && savedInstanceState == null -> onRestart()
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}

/** The listeners that have seen their first activity; lifecycle callbacks come on the main thread only. */
private object Started {
    val listeners = HashSet<LifecycleListener>()
}
