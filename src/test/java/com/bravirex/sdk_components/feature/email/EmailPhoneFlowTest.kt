/*
 * Drives the optional e-mail step and the phone step end to end, checking the screen, the error
 * text and how many codes were sent at each point. Every test first goes through openEmailStep or
 * openSmsStep, which call start and set the activity field. view, text, type, click and enterCode
 * all read that field, so none of them works before start. Views are looked up in the fragment now
 * shown, so each step awaits the expected screen before it touches that screen's ids. Timed
 * behaviour, such as the resend cool-down and the button debounce, is reached by moving the main
 * looper's clock on, not by sleeping.
 */
package com.bravirex.sdk_components.feature.email

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionFragment
import com.bravirex.sdk_components.feature.email.email_validation.EmailVerificationFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.PhoneInputFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.SelectPhoneCodeFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.SmsInputFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import example.AppProcess
import example.Flows
import example.Flows.codes
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import verification.SharedVerificationViewModel

/** The flow emailphone-flow of stubs/server/flows: an optional e-mail step, then a phone step. */
@RunWith(RobolectricTestRunner::class)
class EmailPhoneFlowTest {

    /**
     * Set by start and replaced after a recreate; being lateinit, it throws if a helper reads it
     * before start.
     */
    private lateinit var activity: VerificationActivity

    @Before
    fun startProcess() = AppProcess.start()

    @Test
    fun aMalformedAddressIsRefusedAndAValidOnesCodeMovesOnAfterAWrongCodeAndAResend() {
        val email = "jane.doe@example.com"
        openEmailStep()
        // This address has no dot after the at sign; the submit must be refused before any code is
        // sent, which the empty code list checks.
        type(R.id.etEmail, "jane.doe@example")
        click(R.id.tvActionPrimary)
        assertEquals("Please check the e-mail address and try again.", text(R.id.tvError))
        assertTrue(codes("email").isEmpty())

        type(R.id.etEmail, email)
        click(R.id.tvActionPrimary)
        await<EmailVerificationFragment> { true }
        // The subtitle masks the local part except its first letter: jane.doe has eight
        // characters, so the subtitle shows j followed by seven dots.
        assertTrue(text(R.id.tvSubtitle).endsWith("j●●●●●●●@example.com"))
        // wrong turns the latest code into another four-digit code, so the server counts one
        // failed try; with three tries per code, 2 are left.
        enterCode(wrong(codes("email").last()))
        await<EmailVerificationFragment> { text(R.id.tvErrorMessage) == "2 attempts left" }

        // Resend only once the cool-down has passed
        assertEquals(View.INVISIBLE, view(R.id.btnActionPrimary).visibility)
        idle(Duration.ofSeconds(30))
        click(R.id.btnActionPrimary)
        // The resend is complete once a second code exists and the field takes input again; the
        // newest code then leads to the phone step.
        await<EmailVerificationFragment> { codes("email").size == 2 && view(R.id.pcvPassCode).isEnabled }
        enterCode(codes("email").last())
        await<PhoneInputFragment> { true }
    }

    @Test
    fun aWrongCodeIsCountedOnceWhenTheScreenIsMadeAgain() {
        openEmailStep()
        type(R.id.etEmail, "rotate@example.com")
        click(R.id.tvActionPrimary)
        await<EmailVerificationFragment> { codes("email").isNotEmpty() && view(R.id.pcvPassCode).isEnabled }
        enterCode(wrong(codes("email").last()))
        await<EmailVerificationFragment> { text(R.id.tvErrorMessage) == "2 attempts left" }

        // Rebuilds the activity and its fragments; the old reference is dead afterwards, so the
        // resumed VerificationActivity is looked up again.
        activity.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .filterIsInstance<VerificationActivity>().single()
        await<EmailVerificationFragment> { true }
        // The shared view model outlives the recreate; 2 means the wrong code was counted once,
        // not again when the screen was rebuilt.
        assertEquals(2, ViewModelProvider(activity)[SharedVerificationViewModel::class.java].attemptsRemaining())
    }

    @Test
    fun wrongCodesUpToTheLimitOfEveryCodeOpenTheAttemptsExhaustedScreen() {
        val email = "limit@example.com"
        openEmailStep()
        type(R.id.etEmail, email)
        click(R.id.tvActionPrimary)
        // Four codes with three wrong tries each, twelve in all; codes 1 to 3 are each followed by
        // a resend, and the fourth code's last wrong try leads to the exhausted screen.
        for (sent in 1..4) {
            await<EmailVerificationFragment> { codes("email").size == sent && view(R.id.pcvPassCode).isEnabled }
            repeat(3) { attempt ->
                if (attempt > 0) await<EmailVerificationFragment> { text(R.id.tvErrorMessage).isNotEmpty() && view(R.id.pcvPassCode).isEnabled }
                enterCode(wrong(codes("email").last()))
            }
            if (sent < 4) {
                await<EmailVerificationFragment> { view(R.id.tvResendTimer).visibility == View.VISIBLE }
                idle(Duration.ofSeconds(30))
                click(R.id.btnActionPrimary)
            }
        }
        await<AttemptsExhaustedFragment> { true }
    }

    @Test
    fun theSkippedEmailLeadsToThePhoneWhoseCountryAndSmsCodeFinishTheFlow() {
        openEmailStep()
        // Skipping the e-mail goes straight to the phone screen, whose country label starts as US
        // +1, with the spacing the label uses.
        click(R.id.utvSkip)
        await<PhoneInputFragment> { text(R.id.tvCountryCode) == "US  +1 " }

        click(R.id.tvCountryCode)
        await<SelectPhoneCodeFragment> { true }
        (view(R.id.svSearch) as SearchView).setQuery("Mexico", false)
        // Lets the search filter run on the looper, so that the first row is the Mexico match when
        // it is tapped.
        idle(Duration.ofSeconds(1))
        (view(R.id.rvCountries) as RecyclerView).getChildAt(0).performClick()
        await<PhoneInputFragment> { text(R.id.tvCountryCode) == "MX  +52 " }

        type(R.id.etPhone, "5512345678")
        click(R.id.btnActionPrimary)
        await<SmsInputFragment> { true }
        enterCode(codes("sms").single())
        await<VerificationSuccessFragment> { true }
    }

    /** The flow phone-flow: the server takes five tries of each code, as the SMS screen counts. */
    @Test
    fun wrongSmsCodesShowTheAttemptsLeftAndOnceTheLastCodeIsUsedUpResendOpensAttemptsExhausted() {
        openSmsStep()
        // Three codes; each gets four wrong tries and then a fifth that uses it up, followed by a
        // resend 30 s later. The resend after the third code opens the exhausted screen.
        for (sent in 1..3) {
            await<SmsInputFragment> { codes("sms").size == sent && view(R.id.pcvPassCode).isEnabled }
            repeat(4) { attempt ->
                enterCode(wrong(codes("sms").last()))
                await<SmsInputFragment> { view(R.id.pcvPassCode).isEnabled }
                // On the first code the resend link stays hidden after one wrong try, and after
                // two the error reads 5 - 2 = 3 attempts left.
                if (sent == 1 && attempt == 0) assertEquals(View.INVISIBLE, view(R.id.tvResend).visibility)
                if (sent == 1 && attempt == 1) assertEquals("3 attempts left", text(R.id.tvError))
            }
            enterCode(wrong(codes("sms").last()))
            await<SmsInputFragment> { text(R.id.tvError) == "No attempts left" }
            idle(Duration.ofSeconds(30))
            assertEquals(View.VISIBLE, view(R.id.tvResend).visibility)
            click(R.id.tvResend)
        }
        await<AttemptsExhaustedFragment> { true }
    }

    @Test
    fun theRightSmsCodeOnTheLastAttemptFinishesTheFlow() {
        openSmsStep()
        await<SmsInputFragment> { codes("sms").size == 1 && view(R.id.pcvPassCode).isEnabled }
        repeat(4) {
            enterCode(wrong(codes("sms").last()))
            await<SmsInputFragment> { view(R.id.pcvPassCode).isEnabled }
        }
        enterCode(codes("sms").last())
        await<VerificationSuccessFragment> { true }
    }

    private fun openSmsStep() {
        start("phone-client", "phone-flow")
        await<PhoneInputFragment> { true }
        type(R.id.etPhone, "5512345678")
        click(R.id.btnActionPrimary)
    }

    private fun openEmailStep() {
        start("emailphone-client", "emailphone-flow")
        await<EmailSubmissionFragment> { true }
    }

    private fun start(clientId: String, flowId: String) {
        activity = Flows.start(clientId, flowId)
        Flows.await(activity) { it.javaClass.simpleName == "StartVerificationFragment" }
        view(R.id.btnStart).performClick()
    }

    /**
     * crossinline because state runs inside the lambda given to Flows.await; the type check comes
     * first, so state only reads views of a T.
     */
    private inline fun <reified T : Fragment> await(crossinline state: () -> Boolean) =
        Flows.await(activity) { it is T && state() }

    /**
     * Both !! throw at once if no fragment is shown or if the id is not in the current fragment's
     * view.
     */
    private fun view(id: Int): View = Flows.current(activity)!!.requireView().findViewById(id)!!

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    private fun type(id: Int, text: String) = (view(id) as EditText).setText(text)

    /** Past the buttons' debounce, then a tap. */
    private fun click(id: Int) {
        idle(Duration.ofSeconds(1))
        view(id).performClick()
    }

    private fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /**
     * The tap focuses the pass-code field; each digit is then sent as a key-down whose code is
     * KEYCODE_0 plus the digit, since the digit key codes run in order.
     */
    private fun enterCode(code: String) {
        val field = view(R.id.pcvPassCode)
        field.performClick()
        code.forEach { field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
    }

    /**
     * Adds one and wraps within four digits while keeping leading zeros: 0042 becomes 0043 and
     * 9999 becomes 0000, so a four-digit code never maps to itself.
     */
    private fun wrong(code: String) = ((code.toInt() + 1) % 10000).toString().padStart(4, '0')
}
