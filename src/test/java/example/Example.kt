package example

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import co.telsaro.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The example run by the README's start command (not part of the test suite): does what the host
 * app does under Robolectric and prints what it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity)
        println("Example: ${activity.javaClass.name} started, stage $stage")
    }
}
