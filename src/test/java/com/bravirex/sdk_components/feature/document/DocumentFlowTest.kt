/*
 * Walks the document-verification steps of flows served by the stub server for "document-client",
 * clicking through the real fragments of VerificationActivity. The helpers build on one another.
 * startFlow gets past the start and required-documents screens. chooseCountry, skipFirstDocument
 * and next handle a document's country screen. capture or pick then supply a page from a hint
 * screen. Outcomes are checked on screen and in the stub server's files under target/stub-server:
 * server.log for the requests and uploads for the stored files. Smart capture is switched off
 * after every test, so a test that turns it on cannot affect the others.
 */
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
import com.bravirex.sdk_components.feature.document.fragment.DocumentUploadFragment
import com.bravirex.sdk_components.feature.document.fragment.ProofOfResidenceHintFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectCountryFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectPorTypeFragment
import com.bravirex.sdk_components.feature.document.required_doc.RequiredDocumentsFragment
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse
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
import org.robolectric.shadows.ShadowDialog

/** The steps of stubs/server/flows/document.json: an optional passport that may be omitted, a national id, a consent. */
@RunWith(RobolectricTestRunner::class)
class DocumentFlowTest {

    @Before
    fun startProcess() {
        // The camera permission is granted up front, so camera screens open without a permission
        // request.
        AppProcess.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun disableSmartCapture() = MetamapSdk.disableSmartCapture()

    /** Start, then the list of the flow's [documents] groups to have at hand, confirmed. */
    private fun startFlow(flowId: String = "document-flow", documents: Int = 2): VerificationActivity {
        val activity = Flows.start("document-client", flowId)
        val start = Flows.await(activity) { it is StartVerificationFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click debounce
        click(start, R.id.btnStart)
        val required = Flows.await(activity) { it is RequiredDocumentsFragment }
        // The required-documents list must show exactly the expected number of rows before it is
        // confirmed.
        assertEquals(documents, (view(required, R.id.recyclerView) as RecyclerView).adapter!!.itemCount)
        click(required, R.id.btnActionPrimary)
        return activity
    }

    private fun view(fragment: Fragment, id: Int) = fragment.requireView().findViewById<View>(id)!!

    /** The fields of this verification's uploads, as the stub server's log tells them. */
    private fun uploads(): List<String> {
        val id = AppComponentHolder.component().prefetchDataHolder().verificationId
        // Upload lines begin with the verification id followed by "upload ", so lines of other
        // verifications are left out.
        return File("target/stub-server/server.log").readLines().filter { it.startsWith("$id upload ") }
    }

    private fun click(fragment: Fragment, id: Int) = view(fragment, id).performClick()

    /** The document's country screen: the country picked in the picker, then next. */
    private fun chooseCountry(activity: VerificationActivity, country: String) {
        // Opens the country picker from the country field.
        click(Flows.await(activity) { it is SelectCountryFragment }, R.id.tvCountry)
        val picker = Flows.await(activity) { it is CountryPickFragment }
        (view(picker, R.id.rvCountries) as RecyclerView).children.first { (it as TextView).text == country }.performClick()
        next(activity)
    }

    /** The first document skipped on its country screen, on to the next one's. */
    private fun skipFirstDocument(activity: VerificationActivity) {
        // The second country screen must be a different fragment instance from the first one.
        val first = Flows.await(activity) { it is SelectCountryFragment }
        click(first, R.id.utvSkip)
        Flows.await(activity) { it is SelectCountryFragment && it !== first }
    }

    /**
     * Next can be disabled while no country is set, so the helper waits until it is enabled before
     * clicking.
     */
    private fun next(activity: VerificationActivity) =
        click(Flows.await(activity) { it is SelectCountryFragment && view(it, R.id.btnNext).isEnabled }, R.id.btnNext)

    /** The file that the user picks in the gallery from the [hint] screen. */
    private fun pick(activity: VerificationActivity, hint: Fragment, file: File) {
        // The secondary button opens the gallery. The result is then fed back as if the user had
        // picked this file.
        click(hint, R.id.btnActionSecondary)
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun awaitHint(activity: VerificationActivity, title: Int) = Flows.await(activity) {
        // Hint screens are told apart by their title, which is compared with the string resource
        // of the expected document.
        it is DocumentHintFragment && (view(it, R.id.tvDocumentTitle) as TextView).text == it.getString(title)
    }

    /** The page's photo from the stand-in camera, from the preview to the upload (or the CPF). */
    private fun capture(activity: VerificationActivity, hint: Fragment) {
        // Primary opens the camera. Capture is clicked only once the camera provider is ready, and
        // then the preview's upload is clicked.
        click(hint, R.id.btnActionPrimary)
        click(Flows.await(activity) { it is DocumentCameraFragment && it.getCameraProvider() != null }, R.id.btnCapture)
        click(Flows.await(activity) { it is DocumentPreviewFragment }, R.id.uploadButton)
    }

    /** Whether the consent screen shows the credit check with the flow's name, not the privacy text. */
    private fun showsCreditCheck(consent: Fragment) = (view(consent, R.id.documentConsentPrivacy) as TextView).text.toString() ==
        consent.getString(R.string.metamap_credit_check_text_label, *Array(3) { "Document verification" })

    @Test
    fun eachPageIsCapturedAndUploadedThenTheConsentIsSigned() {
        val activity = startFlow()
        // Brazil is chosen so that the CPF screen and the credit-check consent come up later.
        chooseCountry(activity, "Brazil")
        capture(activity, awaitHint(activity, R.string.metamap_label_passport))
        // The next document keeps the country picked
        next(activity)
        // This is the national id's first page. The CPF screen follows it, and the second page
        // comes after the CPF.
        capture(activity, awaitHint(activity, R.string.metamap_label_national_id))

        // A Brazilian national id asks for its CPF: all 11 digits or none
        val cpf = Flows.await(activity) { it is CpfEntryFragment }
        (view(cpf, R.id.etCpf) as EditText).setText("123")
        shadowOf(Looper.getMainLooper()).idle()
        // Three digits are too few, and an incomplete CPF keeps the submit button disabled.
        assertFalse(view(cpf, R.id.btnSkipSubmit).isEnabled)
        (view(cpf, R.id.etCpf) as EditText).setText("12345678901")
        shadowOf(Looper.getMainLooper()).idle()
        // Eleven digits are formatted with dots and a dash, and the submit button then sends them.
        assertEquals("123.456.789-01", (view(cpf, R.id.etCpf) as EditText).text.toString())
        click(cpf, R.id.btnSkipSubmit)
        capture(activity, awaitHint(activity, R.string.metamap_label_national_id))

        val consent = Flows.await(activity) { it is DocumentConsentFragment }
        // Brazilian documents call for the credit check
        assertTrue(showsCreditCheck(consent))
        // Submit stays disabled until the consent box is ticked.
        assertFalse(view(consent, R.id.documentConsentSubmit).isEnabled)
        click(consent, R.id.checkoutDocumentConsentCheckbox)
        click(consent, R.id.documentConsentSubmit)
        Flows.await(activity) { it is VerificationSuccessFragment }
        // Names of all files stored by the stub server. One of them must start with
        // "document-photo-1-2-".
        val uploads = File("target/stub-server/uploads").walk().map { it.name }.toList()
        assertTrue(uploads.any { it.startsWith("document-photo-1-2-") })
        // The CPF goes with the national id's page it was typed for
        assertTrue(uploads().any { it.contains("\"page\":\"1\"") && it.contains("\"cpf\":\"123.456.789-01\"") })
    }

    @Test
    fun aSkippedDocumentMovesOnAndAPictureTheServerRefusesShowsTheError() {
        val activity = startFlow()
        // The passport is skipped, so the country is chosen on the national id's screen.
        skipFirstDocument(activity)
        chooseCountry(activity, "Mexico")
        val hint = awaitHint(activity, R.string.metamap_label_national_id)

        // A picture the SDK reads but too small for the service to
        val tiny = File(activity.cacheDir, "tiny.png")
        // A 24x24 PNG written at quality 100.
        tiny.outputStream().use { Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        pick(activity, hint, tiny)
        // The preview accepts the picture, and the server's refusal of the upload then brings up
        // the error screen.
        click(Flows.await(activity) { it is DocumentPreviewFragment }, R.id.uploadButton)
        Flows.await(activity) { it is BaseErrorFragment }
    }

    @Test
    fun theBackOfAnOptionalDocumentIsSkippedOnceConfirmedAndTheServerRecordsIt() {
        val activity = startFlow()
        skipFirstDocument(activity)
        chooseCountry(activity, "Mexico")
        // After the front page, the next hint screen shows a skip link for the back.
        capture(activity, awaitHint(activity, R.string.metamap_label_national_id))
        click(Flows.await(activity) { it is DocumentHintFragment && view(it, R.id.utvSkip).isShown }, R.id.utvSkip)
        // Skipping asks for confirmation in a dialog, and its submit button confirms it.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btnSkipSubmit)!!.performClick()
        // A Mexican document must show the privacy text, not the credit check.
        assertFalse(showsCreditCheck(Flows.await(activity) { it is DocumentConsentFragment }))
        val id = AppComponentHolder.component().prefetchDataHolder().verificationId
        // The passport's skip and the national id's
        assertEquals(2, File("target/stub-server/server.log").readLines().count { it.contains("$id/document-photo/skip 200") })
    }

    @Test
    fun aDocumentTheFlowLetsOmitIsOmittedFromItsHintAndTheServerRecordsIt() {
        val activity = startFlow()
        // This time the passport is not skipped, and its hint offers the omit link.
        chooseCountry(activity, "Mexico")
        val hint = awaitHint(activity, R.string.metamap_label_passport)
        assertTrue(view(hint, R.id.utvOmit).isShown)
        click(hint, R.id.utvOmit)
        // On to the national id's country screen
        Flows.await(activity) { it is SelectCountryFragment }
        val id = AppComponentHolder.component().prefetchDataHolder().verificationId
        // The omit request must carry the reason userOmitted.
        assertTrue(File("target/stub-server/server.log").readLines().any { it.contains("$id/document-photo/omit?reason=userOmitted 200") })
    }

    /** stubs/server/flows/document-kinds.json: a custom document taken only as a PDF, then each kind of document. */
    @Test
    fun everyKindOfDocumentReachesTheSuccessScreenAndAPdfOnlyDocumentTakesAGalleryPdf() {
        // This flow lists five documents.
        val activity = startFlow("document-kinds-flow", documents = 5)
        chooseCountry(activity, "Mexico")
        val custom = Flows.await(activity) { it is DocumentHintFragment }
        // The custom document takes only a PDF, so its hint offers no camera button.
        assertFalse(view(custom, R.id.btnActionPrimary).isShown)
        val pdf = File(activity.cacheDir, "lease.pdf")
        // A small text file in PDF form, picked from the gallery.
        pdf.writeText("%PDF-1.4\n1 0 obj << /Type /Page /MediaBox [0 0 200 280] >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n")
        pick(activity, custom, pdf)
        click(Flows.await(activity) { it is DocumentPreviewFragment }, R.id.uploadButton)
        // Each of the three kinds is captured in turn, and each gets its own country screen first.
        for (title in listOf(R.string.metamap_label_national_id, R.string.metamap_label_passport, R.string.metamap_label_driving_license)) {
            next(activity)
            capture(activity, awaitHint(activity, title))
            // The passport takes one page, while the national id and the driving licence take two
            // each.
            if (title != R.string.metamap_label_passport) capture(activity, awaitHint(activity, title))
        }
        next(activity)
        // Next is clicked without changing the proof-of-residence type, and the last upload line
        // must name UTILITY_BILL.
        click(Flows.await(activity) { it is SelectPorTypeFragment }, R.id.metamapNextButton)
        capture(activity, Flows.await(activity) { it is ProofOfResidenceHintFragment })
        Flows.await(activity) { it is VerificationSuccessFragment }
        // The PDF must be stored with a .pdf name under the custom input's prefix.
        assertTrue(File("target/stub-server/uploads").walk().any { it.name.startsWith("custom-document-photo-0-") && it.name.endsWith(".pdf") })
        assertTrue(uploads().last().contains("\"porType\":\"UTILITY_BILL\""))
    }

    /** stubs/server/flows/document-br.json: a driving licence of the one country the flow supports, Brazil. */
    @Test
    fun theOneSupportedCountryIsTakenAndABrazilianLicenceSkipsItsBackWithItsCountryInItsInput() {
        val activity = startFlow("document-br-flow", documents = 1)
        // With a single supported country, next can be clicked without choosing one.
        next(activity)
        // Only one capture is made. The licence's back is skipped without the user, and exactly
        // one skip request in the log confirms it.
        capture(activity, awaitHint(activity, R.string.metamap_label_driving_license))
        Flows.await(activity) { it is VerificationSuccessFragment }
        val id = AppComponentHolder.component().prefetchDataHolder().verificationId
        assertEquals(1, File("target/stub-server/server.log").readLines().count { it.contains("$id/document-photo/skip 200") })
        // Among the socket's inputs, the document-photo input at index 0 must carry the country
        // code BR.
        val input = AppComponentHolder.component().socketManager().inputsFlow.value!!.first { it.name == "document-photo" && it.index == 0 }
        assertEquals("BR", input.data?.countryCode)
    }

    /** stubs/server/flows/document-countries.json: the server sends its countries after the join's answer. */
    @Test
    fun theCountriesThatTheServerSendsAfterTheJoinAreThoseThePickerOffers() {
        val activity = startFlow("document-countries-flow", documents = 1)
        click(Flows.await(activity) { it is SelectCountryFragment }, R.id.tvCountry)
        val picker = Flows.await(activity) { it is CountryPickFragment }
        // Row texts in the order they are shown.
        val names = (view(picker, R.id.rvCountries) as RecyclerView).children.map { (it as TextView).text.toString() }
        assertEquals(listOf("Peru", "Chile"), names.drop(1).toList()) // after the "all countries" title
    }

    @Test
    fun aPassportThatTheUploadsAnswerNamesKeepsThePageItWasUploadedAs() {
        // buildDocPage is called directly with an upload answer whose documentId is "passport" and
        // with page 0, and the page must stay 0.
        val page = DocumentUploadFragment().buildDocPage(DocUploadResponse(documentId = "passport"), 0)
        assertEquals(0, page.page)
    }

    @Test
    fun withSmartCaptureTheCameraTakesThePictureOnceTheCardIsInFrame() {
        // Turned on before the flow starts. The @After method turns it off again.
        MetamapSdk.enableSmartCapture()
        val activity = startFlow()
        chooseCountry(activity, "Mexico")
        click(awaitHint(activity, R.string.metamap_label_passport), R.id.btnActionPrimary)
        // No click: the camera's frames run on the main thread's clock until the countdown takes the picture
        Flows.await(activity) {
            // Each check moves the main looper's clock on by 100 ms, so the camera's frames and
            // the countdown make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            it is DocumentPreviewFragment
        }
    }
}
