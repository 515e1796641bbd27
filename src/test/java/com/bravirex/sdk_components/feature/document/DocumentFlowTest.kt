package com.bravirex.sdk_components.feature.document

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.MetamapSdk
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.country_picker.CountryPickFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature.document.fragment.CpfEntryFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentCameraFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentConsentFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentPreviewFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectCountryFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import example.AppProcess
import example.Flows
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The steps of stubs/server/flows/document.json: an optional passport, a national id, a consent. */
@RunWith(RobolectricTestRunner::class)
class DocumentFlowTest {

    @Before
    fun startProcess() {
        AppProcess.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun disableSmartCapture() = MetamapSdk.disableSmartCapture()

    private fun startFlow(): VerificationActivity {
        val activity = Flows.start("document-client", "document-flow")
        val start = Flows.await(activity) { it is StartVerificationFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click debounce
        click(start, R.id.btnStart)
        return activity
    }

    private fun view(fragment: Fragment, id: Int) = fragment.requireView().findViewById<View>(id)!!

    private fun click(fragment: Fragment, id: Int) = view(fragment, id).performClick()

    /** The document's country screen: the country picked in the picker, then next. */
    private fun chooseCountry(activity: VerificationActivity, country: String) {
        click(Flows.await(activity) { it is SelectCountryFragment }, R.id.tvCountry)
        val picker = Flows.await(activity) { it is CountryPickFragment }
        (view(picker, R.id.rvCountries) as RecyclerView).children.first { (it as TextView).text == country }.performClick()
        click(Flows.await(activity) { it is SelectCountryFragment && view(it, R.id.btnNext).isEnabled }, R.id.btnNext)
    }

    private fun awaitHint(activity: VerificationActivity, title: Int) = Flows.await(activity) {
        it is DocumentHintFragment && (view(it, R.id.tvDocumentTitle) as TextView).text == it.getString(title)
    }

    /** The page's photo from the stand-in camera, from the preview to the upload (or the CPF). */
    private fun capture(activity: VerificationActivity, hint: Fragment) {
        click(hint, R.id.btnActionPrimary)
        click(Flows.await(activity) { it is DocumentCameraFragment && it.getCameraProvider() != null }, R.id.btnCapture)
        click(Flows.await(activity) { it is DocumentPreviewFragment }, R.id.uploadButton)
    }

    @Test
    fun eachPageIsCapturedAndUploadedThenTheConsentIsSigned() {
        val activity = startFlow()
        chooseCountry(activity, "Brazil")
        capture(activity, awaitHint(activity, R.string.metamap_label_passport))
        // The next document keeps the country picked
        click(Flows.await(activity) { it is SelectCountryFragment && view(it, R.id.btnNext).isEnabled }, R.id.btnNext)
        capture(activity, awaitHint(activity, R.string.metamap_label_national_id))

        // A Brazilian national id asks for its CPF: all 11 digits or none
        val cpf = Flows.await(activity) { it is CpfEntryFragment }
        (view(cpf, R.id.etCpf) as EditText).setText("123")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(view(cpf, R.id.btnSkipSubmit).isEnabled)
        (view(cpf, R.id.etCpf) as EditText).setText("12345678901")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("123.456.789-01", (view(cpf, R.id.etCpf) as EditText).text.toString())
        click(cpf, R.id.btnSkipSubmit)
        capture(activity, awaitHint(activity, R.string.metamap_label_national_id))

        val consent = Flows.await(activity) { it is DocumentConsentFragment }
        assertFalse(view(consent, R.id.documentConsentSubmit).isEnabled)
        click(consent, R.id.checkoutDocumentConsentCheckbox)
        click(consent, R.id.documentConsentSubmit)
        Flows.await(activity) { it is VerificationSuccessFragment }
        val uploads = File("target/stub-server/uploads").walk().map { it.name }.toList()
        assertTrue(uploads.any { it.startsWith("document-photo-1-2-") })
    }

    @Test
    fun aSkippedDocumentMovesOnAndAPictureTheServerRefusesShowsTheError() {
        val activity = startFlow()
        click(Flows.await(activity) { it is SelectCountryFragment }, R.id.utvSkip)
        chooseCountry(activity, "Mexico")
        val hint = awaitHint(activity, R.string.metamap_label_national_id)

        // A picture the SDK reads but too small for the service to
        val tiny = File(activity.cacheDir, "tiny.png")
        tiny.outputStream().use { Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        click(hint, R.id.btnActionSecondary)
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(tiny)))
        click(Flows.await(activity) { it is DocumentPreviewFragment }, R.id.uploadButton)
        Flows.await(activity) { it is BaseErrorFragment }
    }

    @Test
    fun withSmartCaptureTheCameraTakesThePictureOnceTheCardIsInFrame() {
        MetamapSdk.enableSmartCapture()
        val activity = startFlow()
        chooseCountry(activity, "Mexico")
        click(awaitHint(activity, R.string.metamap_label_passport), R.id.btnActionPrimary)
        // No click: the camera's frames run on the main thread's clock until the countdown takes the picture
        Flows.await(activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            it is DocumentPreviewFragment
        }
    }
}
