package lifecycle

import co.telsaro.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LifecycleListenerTest {
    private val calls = mutableListOf<String>()
    private val listener = object : LifecycleListener {
        override fun onFirstStart() { calls += "first" }
        override fun onRestart() { calls += "restart" }
    }

    @Test
    fun firstStartOnceThenRestartOnlyAfterAllActivitiesStopped() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(listener)
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        first.pause().stop()
        assertEquals(listOf("first"), calls)

        second.pause().stop()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(listOf("first", "restart"), calls)
    }
}
