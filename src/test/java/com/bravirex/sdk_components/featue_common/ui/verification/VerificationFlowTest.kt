/*
 * Checks how VerificationActivity is started and closed: after an init the server rejects, through
 * the close button before any data arrive, and from MetamapButton. Tests that need a host start
 * MainActivity and read the activity it asked to start from its shadow. Flows.start is used where
 * the flow's own start path is enough.
 */
package com.bravirex.sdk_components.featue_common.ui.verification

import android.os.Looper
import co.telsaro.MainActivity
import com.bravirex.metamap_sdk.MetamapButton
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdk
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import example.AppProcess
import example.Flows
import java.io.File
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
    fun anUnknownClientIdShowsTheErrorScreenWhoseRetrySendsTheInitAgain() {
        val activity = Flows.start("unknown-client", "demo-flow")
        val error = Flows.await(activity) { it is BaseErrorFragment }
        // Counts the rejected init requests (POST /v1/sdk/init answered 403) in the stub server's
        // log. The log is read again on each call, so the count follows new requests.
        val inits = { File("target/stub-server/server.log").readLines().count { it.endsWith("POST /v1/sdk/init 403") } }
        val before = inits()
        error.requireView().findViewById<android.view.View>(R.id.btnPrimary)!!.performClick()
        // Waits for a new error-screen instance after exactly one more rejected init, which shows
        // that retry sent the init again.
        Flows.await(activity) { it is BaseErrorFragment && it !== error && inits() == before + 1 }
    }

    @Test
    fun theExitButtonBeforeAnyDataClosesTheActivity() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MetamapSdk.startFlow(host, "demo-client", "demo-flow")
        // Builds VerificationActivity from the intent that startFlow asked the host to start,
        // because Robolectric does not launch it by itself.
        val controller = Robolectric.buildActivity(VerificationActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        controller.get().findViewById<android.view.View>(R.id.ivClose)!!.performClick()
        assertTrue(controller.get().isFinishing)
        controller.destroy() // as Android does after finish(), so the flow's work stops with it
    }

    @Test
    fun metamapButtonStartsTheFlowWithParamsAndWithoutShowsItsToast() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val button = MetamapButton(host)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click debounce
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Without params, the click shows this toast and starts no activity.
        assertEquals("Params are not set.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)

        button.setParams(host, "demo-client", "demo-flow")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
        // With params, the button starts VerificationActivity for a result, with the default
        // request code and the client id extra.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(VerificationActivity::class.java.name, started.intent.component?.className)
        assertEquals(MetamapSdk.DEFAULT_REQUEST_CODE, started.requestCode)
        assertEquals("demo-client", started.intent.getStringExtra("ARG_CLIENT_ID"))
    }
}
