/*
 * Checks how the SDK's object graph behaves across flows in one Robolectric process. Two flows
 * started one after the other must each list their own steps and reach the success screen. A flow
 * whose activity is stopped and restarted must finish from where it was. startAndAwaitSuccess
 * waits for the exact step list, taps start, runs an optional hook, then waits for success and
 * taps done. The last test reads WebViewFactory's data directory suffix by reflection.
 */
package lifecycle

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import co.telsaro.MainActivity
import com.bravirex.metamap_sdk.MetamapSdk
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import example.AppProcess
import example.Flows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK's graph in one process: each new flow gets its own, a flow the user comes back to keeps its. */
@RunWith(RobolectricTestRunner::class)
class LifecycleListenerTest {

    @Before
    fun startProcess() = AppProcess.start()

    private fun titles(screen: Fragment): List<String> =
        screen.requireView().findViewById<RecyclerView>(R.id.rvSteps)!!.children
            .map { it.findViewById<TextView>(R.id.tvStepTitle)!!.text.toString() }.toList()

    /**
     * afterStart runs between the start tap and the wait for success. It lets a test supply what a
     * step needs, such as a GPS fix.
     */
    private fun startAndAwaitSuccess(activity: VerificationActivity, steps: List<String>, afterStart: () -> Unit = {}) {
        Flows.await(activity) { it is StartVerificationFragment && titles(it) == steps }
        activity.findViewById<View>(R.id.btnStart)!!.performClick()
        afterStart()
        Flows.await(activity) { it is VerificationSuccessFragment }
        // Taps done on the success screen before the next flow is started.
        activity.findViewById<View>(R.id.doneButton)!!.performClick()
    }

    @Test
    fun twoFlowsOneAfterTheOtherEachListTheirOwnStepsAndReachTheirSuccessScreen() {
        // The vpn flow has a single step.
        startAndAwaitSuccess(Flows.start("vpn-client", "vpn-flow"), listOf("Connection check"))

        // Permission, location and the GPS provider are set up before the second flow starts. The
        // location step therefore finds them ready.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)!!
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val second = Flows.start("location-client", "location-flow")
        // Expecting a different list from the first flow shows that the second flow does not reuse
        // the first one's steps.
        startAndAwaitSuccess(second, listOf("Location check", "Connection check")) {
            // The fix goes through the flow activity's LocationManager after the start tap; its
            // time is left unset.
            shadowOf(second.getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 19.43; longitude = -99.13; accuracy = 10f }
            )
        }
    }

    @Test
    fun aFlowWhoseActivityGoesToTheBackgroundAndComesBackGoesOnWhereItWas() {
        // The controller is kept so the host can be paused and stopped like an app covered by
        // another activity.
        val host = Robolectric.buildActivity(MainActivity::class.java).setup()
        MetamapSdk.startFlow(host.get(), "vpn-client", "vpn-flow")
        host.pause().stop()
        val flow = Robolectric.buildActivity(VerificationActivity::class.java, shadowOf(host.get()).nextStartedActivity).setup()
        Flows.await(flow.get()) { it is StartVerificationFragment }
        // The user leaves the app and comes back: every activity had stopped
        flow.pause().stop()
        // The same activity instance is restarted, not recreated, so the flow must go on with what
        // it already holds.
        flow.restart().start().resume()
        startAndAwaitSuccess(flow.get(), listOf("Connection check"))
    }

    @Test
    fun theHostsMainProcessKeepsItsOwnWebViewDataDirectory() {
        // AppProcess.start() ran the SDK's start-up provider in the app's main process
        val suffix = Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getDataDirectorySuffix")
            .apply { isAccessible = true }.invoke(null)
        // Static method, hence invoke(null). A null suffix means no suffix has been set in this
        // process.
        assertNull(suffix)
    }
}
