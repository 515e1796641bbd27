/*
 * Builds MainActivity with Robolectric and drives it through create, start and resume with
 * setup(). It then checks that the lifecycle monitor reports it as RESUMED, so any exception
 * during startup fails the test.
 */
package co.telsaro

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun hostActivityStartsAndResumes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(
            Stage.RESUMED,
            ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity)
        )
    }
}
