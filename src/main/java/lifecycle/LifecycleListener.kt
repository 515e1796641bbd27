package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Turns activity callbacks into two: [onFirstStart] when the first activity of the process
 * starts, and [onRestart] when an activity starts again after all of them had stopped. An
 * activity stopped to be recreated for a configuration change does not count as stopped.
 */
interface LifecycleListener : Application.ActivityLifecycleCallbacks {

    fun onFirstStart()

    fun onRestart()

    override fun onActivityStarted(activity: Activity) {
        val state = StartCounts.of(this)
        if (state.recreating) {
            state.recreating = false
            return
        }
        if (state.started++ > 0) return
        if (state.hadStarted) onRestart() else onFirstStart()
        state.hadStarted = true
    }

    override fun onActivityStopped(activity: Activity) {
        val state = StartCounts.of(this)
        if (activity.isChangingConfigurations) state.recreating = true else state.started--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}

/** The counts of each listener; lifecycle callbacks come on the main thread only. */
private object StartCounts {
    class State {
        var started = 0
        var hadStarted = false
        var recreating = false
    }

    private val states = HashMap<LifecycleListener, State>()

    fun of(listener: LifecycleListener) = states.getOrPut(listener) { State() }
}
