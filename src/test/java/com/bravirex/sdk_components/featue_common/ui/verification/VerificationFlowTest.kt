package com.bravirex.sdk_components.featue_common.ui.verification

import android.os.Looper
import androidx.fragment.app.Fragment
import co.telsaro.MainActivity
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.MetamapSdk
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import example.AppProcess
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VerificationFlowTest {

    @Before
    fun startProcess() = AppProcess.start()

    @Test
    fun anUnknownClientIdShowsTheErrorScreen() {
        val activity = startFlow("unknown-client")
        awaitScreen(activity) { it is BaseErrorFragment }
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
