package com.bravirex.sdk_components.featue_common.ui.verification

import android.os.Looper
import androidx.fragment.app.Fragment
import co.telsaro.MainActivity
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.MetamapButton
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdk
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import example.AppProcess
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VerificationFlowTest {

    @Before
    fun startProcess() = AppProcess.start()

    @Test
    fun anUnknownClientIdShowsTheErrorScreen() {
        val activity = startFlow("unknown-client")
        awaitScreen(activity) { it is BaseErrorFragment }
    }

    @Test
    fun theExitButtonBeforeAnyDataClosesTheActivity() {
        val activity = startFlow("demo-client")
        activity.findViewById<android.view.View>(R.id.ivClose)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun metamapButtonStartsTheFlowWithParamsAndWithoutShowsItsToast() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val button = MetamapButton(host)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click debounce
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Params are not set.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)

        button.setParams(host, "demo-client", "demo-flow")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(VerificationActivity::class.java.name, started.intent.component?.className)
        assertEquals(MetamapSdk.DEFAULT_REQUEST_CODE, started.requestCode)
        assertEquals("demo-client", started.intent.getStringExtra("ARG_CLIENT_ID"))
    }

    private fun startFlow(clientId: String): VerificationActivity {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MetamapSdk.startFlow(host, clientId, "demo-flow")
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(VerificationActivity::class.java, intent).setup().get()
    }

    /** Lets the flow load (the main looper runs what the server's answers post) until [screen] shows. */
    private fun awaitScreen(activity: VerificationActivity, screen: (Fragment) -> Boolean): Fragment {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val current = activity.supportFragmentManager.findFragmentById(IdIds.nav_host_fragment)
                ?.childFragmentManager?.fragments?.lastOrNull()
            if (current != null && screen(current)) return current
            Thread.sleep(50)
        }
        error("The screen did not show")
    }
}
