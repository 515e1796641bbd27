package example

import android.os.Looper
import androidx.fragment.app.Fragment
import co.telsaro.MainActivity
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.MetamapSdk
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import java.io.File
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Drives the flow in tests as the host app and the user do, against the stub server. */
object Flows {

    /** The host app starts the flow of [clientId] and [flowId] (a file of stubs/server/flows). */
    fun start(clientId: String, flowId: String): VerificationActivity {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MetamapSdk.startFlow(host, clientId, flowId)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(VerificationActivity::class.java, intent).setup().get()
    }

    /** The screen on top of the nav host. */
    fun current(activity: VerificationActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(IdIds.nav_host_fragment)
            ?.childFragmentManager?.fragments?.lastOrNull()

    /** Lets the flow run (the main looper runs what the server's answers post) until [screen] shows. */
    fun await(activity: VerificationActivity, timeoutMs: Long = 20_000, screen: (Fragment) -> Boolean): Fragment {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val current = current(activity)
            if (current != null && current.isResumed && screen(current)) return current
            Thread.sleep(50)
        }
        error("The screen did not show; on top: ${current(activity)?.javaClass?.simpleName}")
    }

    /** The codes that the stub server sent this verification by [channel] ("email", "sms"), oldest first. */
    fun codes(channel: String): List<String> {
        val id = AppComponentHolder.component().prefetchDataHolder().verificationId
        return File("target/stub-server/outbox.log").takeIf { it.exists() }?.readLines().orEmpty().map(::JSONObject)
            .filter { it.getString("verificationId") == id && it.getString("channel") == channel }.map { it.getString("code") }
    }
}
