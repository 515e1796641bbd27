/*
 * Checks the start screen of stubbed flows under Robolectric. It lists the flow's step titles in
 * order and uses a fixed title colour. Its start button opens the first step, the selfie hint. A
 * returning user whose profile allows reuse sees a welcome-back title and a continue button with
 * no language icon. Choosing a language on the language screen recreates the activity in that
 * locale. Every check reads views found by id.
 */
package com.bravirex.sdk_components.feature.start_verification

import android.graphics.Color
import android.os.Looper
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.selfie.SelfieHintFragment
import example.AppProcess
import example.Flows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sc.LanguageTracker

/** The flow of stubs/server/flows/start.json: selfie, a web step, a consent (not listed) and e-mail. */
@RunWith(RobolectricTestRunner::class)
class StartVerificationTest {

    @Before
    fun startProcess() = AppProcess.start()

    /**
     * The language test switches to Spanish. Resetting after each test keeps that choice from
     * carrying into the next one.
     */
    @After
    fun backToEnglish() = LanguageTracker.setLanguage("en")

    /**
     * Reads only the rows the RecyclerView has attached, not every adapter item. This is enough
     * while every step fits on screen.
     */
    private fun titles(screen: Fragment): List<String> =
        screen.requireView().findViewById<RecyclerView>(R.id.rvSteps)!!.children
            .map { it.findViewById<TextView>(R.id.tvStepTitle)!!.text.toString() }.toList()

    @Test
    fun theStartScreenListsTheFlowsStepsInItsAppearanceAndStartsTheFirst() {
        val activity = Flows.start("start-client", "start-flow")
        // The predicate runs again every 50 ms, because the titles fill in only after the server
        // answers. The equality also checks order.
        val screen = Flows.await(activity) {
            it is StartVerificationFragment && titles(it) == listOf("Selfie photo", "Web check", "E-mail verification")
        }
        // Color.parseColor turns the hex string into the ARGB int that currentTextColor returns.
        assertEquals(Color.parseColor("#7B1FA2"), screen.requireView().findViewById<TextView>(R.id.tvTitle)!!.currentTextColor)
        screen.requireView().findViewById<android.view.View>(R.id.btnStart)!!.performClick()
        Flows.await(activity) { it is SelfieHintFragment }
    }

    @Test
    fun aReturningUserWhoseProfileAllowsReuseIsWelcomedBackWithNoLanguagePicker() {
        val activity = Flows.start("prs-client", "prs-flow") // flows/prs.json: its reusage profile allows reuse
        val screen = Flows.await(activity) { it is StartVerificationFragment }.requireView()
        // Expected texts come from the string resources, so the comparison follows the app's
        // current language.
        assertEquals(activity.getString(R.string.metamap_label_welcome_back), screen.findViewById<TextView>(R.id.tvTitle)!!.text)
        assertEquals(activity.getString(R.string.metamap_label_continue), screen.findViewById<TextView>(R.id.btnStart)!!.text)
        // isShown is false if the icon or any of its ancestors is not visible.
        assertFalse(activity.findViewById<android.view.View>(R.id.ivLanguage)!!.isShown)
    }

    @Test
    fun aLanguageChosenOnTheLanguageScreenRestartsTheFlowInIt() {
        val activity = Flows.start("start-client", "start-flow")
        Flows.await(activity) { it is StartVerificationFragment }
        activity.findViewById<android.view.View>(R.id.ivLanguage)!!.performClick()
        val languages = Flows.await(activity) { it is LanguageSelectFragment }.requireView()
        // Picks the radio row labelled Español; first() throws if no row has that text.
        languages.findViewById<RecyclerView>(R.id.languageList)!!.children
            .first { (it as RadioButton).text == "Español" }.performClick()
        languages.findViewById<android.view.View>(R.id.startButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle() // the activity is recreated

        // The old activity object is no longer the one on screen, so the test looks up the resumed
        // VerificationActivity. single() fails if there is none or more than one.
        val restarted = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .filterIsInstance<VerificationActivity>().single()
        // A Spanish step title shows that the restarted flow loaded its texts in the new language.
        Flows.await(restarted) { it is StartVerificationFragment && "Verificación web" in titles(it) }
        // The recreated activity's configuration must also carry the Spanish locale.
        assertEquals("es", restarted.resources.configuration.locales[0].language)
    }
}
