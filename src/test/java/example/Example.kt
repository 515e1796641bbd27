package example

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import co.telsaro.MainActivity
import java.time.Duration
import com.bravirex.metamap_sdk.Metadata
import com.bravirex.metamap_sdk.MetamapSdk
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionFragment
import com.bravirex.sdk_components.feature.email.email_validation.EmailVerificationFragment
import com.bravirex.sdk_components.feature.esign.SignDocFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.PhoneInputFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.SmsInputFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The example run by the README's start command (not part of the test suite): does what the host
 * app does under Robolectric, lets the flow of stubs/server/flows/demo.json run against the stub
 * server, does what the user does on each screen it knows, and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Before
    fun startProcess() {
        AppProcess.start()
        // The user allows what the steps ask for, with the device's location on
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).run {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        }
        // Frames come with the device's clock, so an animation (the video KYC's 45 s ring) does not run the clock on by itself
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun run() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("Example: ${host.javaClass.name} started; it starts the flow demo-flow of demo-client")
        MetamapSdk.startFlow(host, "demo-client", "demo-flow", Metadata.Builder().additionalData("source", "example").build())
        // Android starts the activity that the host asked for
        val started = shadowOf(host).nextStartedActivityForResult
        val flow = Robolectric.buildActivity(VerificationActivity::class.java, started.intent).setup()
        val activity = flow.get()
        val gps = shadowOf(activity.getSystemService(LocationManager::class.java))

        var screen: Fragment? = null
        var shownAt = System.currentTimeMillis()
        var actedAt = shownAt
        while (!activity.isFinishing && System.currentTimeMillis() - shownAt < IDLE_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the device's clock runs
            gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { // and its GPS has a fix
                latitude = 19.43
                longitude = -99.13
                accuracy = 10f
                time = System.currentTimeMillis()
            })
            // The screen on top, or the page shown inside it (e-sign's documents)
            val current = Flows.current(activity)?.let { it.childFragmentManager.fragments.lastOrNull() ?: it }
            val now = System.currentTimeMillis()
            // Where a tap brings nothing for a while, the user taps again
            if (current != null && current.isResumed && (current !== screen || now - actedAt > RETAP_MS) &&
                userActs(current, current !== screen)
            ) {
                if (current !== screen) shownAt = now
                screen = current
                actedAt = now
            }
            Thread.sleep(50)
        }
        if (activity.isFinishing) {
            val result = shadowOf(activity).resultCode
            println("Example: the flow ended, result ${if (result == Activity.RESULT_OK) "RESULT_OK" else "RESULT_CANCELED"} " +
                "${shadowOf(activity).resultIntent?.extras?.let { extras -> extras.keySet().associateWith { extras.get(it) } } ?: ""}")
        } else {
            println("Example: stops at ${screen?.javaClass?.simpleName}, where it does not act yet")
        }
        flow.destroy()
    }

    /**
     * Prints [screen] when [first] shown and does there what the user does; false while the screen
     * is not ready for it (the start screen lists its steps once their titles are in).
     */
    private fun userActs(screen: Fragment, first: Boolean): Boolean {
        val view = screen.requireView()
        when (screen) {
            is StartVerificationFragment -> {
                val list = view.findViewById<RecyclerView>(R.id.rvSteps)!!
                @Suppress("UNCHECKED_CAST")
                val rows = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return false
                val steps = (0 until rows.itemCount).map { position ->
                    rows.createViewHolder(list, rows.getItemViewType(position)).also { rows.bindViewHolder(it, position) }
                        .itemView.findViewById<TextView>(R.id.tvStepTitle)!!.text
                }
                if (first) println("Example: screen ${screen.javaClass.simpleName}, steps $steps; taps ${view.findViewById<TextView>(R.id.btnStart)!!.text}")
                view.findViewById<TextView>(R.id.btnStart)!!.performClick()
            }
            is EmailSubmissionFragment -> return typeAndTap(screen, first, R.id.etEmail, "jane.doe@example.com", R.id.tvActionPrimary)
            is EmailVerificationFragment -> return enterCode(screen, first, "email")
            is PhoneInputFragment -> return typeAndTap(screen, first, R.id.etPhone, "2025550123", R.id.btnActionPrimary)
            is SmsInputFragment -> return enterCode(screen, first, "sms")
            is SignDocFragment -> return typeAndTap(screen, first, R.id.etName, "Jane Doe", R.id.signButton)
            else -> {
                // The user's tap, on the first of the screen's buttons that shows and is enabled
                val buttons = TAPS[screen.javaClass.simpleName]?.map { view.findViewById<View>(it)!! }
                    ?: listOfNotNull(view.findViewById<RecyclerView>(R.id.rvCountries)?.children?.firstOrNull { it.hasOnClickListeners() }) // a picker's first item
                val button = buttons.firstOrNull { it.isShown && it.isEnabled }
                if (buttons.isNotEmpty() && button == null) return false
                if (first) println("Example: screen ${screen.javaClass.simpleName}${button?.let { "; taps ${if (it.id == View.NO_ID) "the first item" else view.resources.getResourceEntryName(it.id)}" } ?: ""}")
                button?.performClick()
            }
        }
        return true
    }

    /** The user types [text] in [field] (once), then taps [button] when it is enabled. */
    private fun typeAndTap(screen: Fragment, first: Boolean, field: Int, text: String, button: Int): Boolean {
        val view = screen.requireView()
        view.findViewById<EditText>(field)!!.run { if (this.text.isEmpty()) setText(text) }
        val tap = view.findViewById<View>(button)!!
        if (!tap.isEnabled) return false
        if (first) println("Example: screen ${screen.javaClass.simpleName}; types $text, taps ${view.resources.getResourceEntryName(button)}")
        tap.performClick()
        return true
    }

    /** The user types the last code that the stub server sent by [channel] (to its outbox), once the field takes it. */
    private fun enterCode(screen: Fragment, first: Boolean, channel: String): Boolean {
        val field = screen.requireView().findViewById<View>(R.id.pcvPassCode)!!
        val code = Flows.codes(channel).lastOrNull()
        if (code == null || !field.isEnabled) return false
        if (first) println("Example: screen ${screen.javaClass.simpleName}; types the code $code sent by $channel")
        field.performClick()
        code.forEach { field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
        return true
    }

    companion object {
        /** The buttons that the user taps on each screen that needs no more of them; the first that is enabled. */
        private val TAPS = mapOf(
            "RequiredDocumentsFragment" to listOf(R.id.btnActionPrimary),
            "SelectCountryFragment" to listOf(R.id.btnNext, R.id.tvCountry),
            "DocumentHintFragment" to listOf(R.id.btnActionPrimary),
            "DocumentCameraFragment" to listOf(R.id.btnCapture),
            "DocumentPreviewFragment" to listOf(R.id.uploadButton),
            "SelfieHintFragment" to listOf(R.id.btnContinue),
            "SelfieCameraFragment" to listOf(R.id.ivActionCapture),
            "SelfiePreviewFragment" to listOf(R.id.uploadButton),
            "VideoLivenessHintFragment" to listOf(R.id.btnCapture),
            // Record; the tap again (after a while) stops the recording
            "VideoLivenessFragment" to listOf(R.id.recordButton, R.id.ivActionPrimary),
            "VideoLivenessPreviewFragment" to listOf(R.id.btnUpload),
            "VoiceLivenessHintFragment" to listOf(R.id.btnCapture),
            "VoiceLivenessFragment" to listOf(R.id.recordButton, R.id.ivActionPrimary),
            // Record; finish once it may (after its minimum time)
            "VideoKYCCameraFragment" to listOf(R.id.videoKycStartButton, R.id.finishedButton),
            "VideoKYCPreviewFragment" to listOf(R.id.btnUpload),
            "VerificationSuccessFragment" to listOf(R.id.doneButton),
        )

        /** How long a screen may stay with nothing happening before the example stops. */
        private const val IDLE_MS = 60_000L
        private const val RETAP_MS = 10_000L
    }
}
