/*
 * Runs the electronic-signature flows against the stub server. Each document page is awaited until
 * its PDF shows, its name field is checked, and it is signed before the drawn signature is
 * uploaded. openESign presses Start and returns the activity that every later await reads, and
 * awaitPage returns the binding of one document's page. Further tests check that the view model
 * keeps loading states apart per document, and that a failing download ends on the error screen.
 */
package com.bravirex.sdk_components.feature.esign

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentESignBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSignNotepadBinding
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import example.AppProcess
import example.Flows
import java.io.File
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ESignFlowTest {

    @Before
    fun startProcess() = AppProcess.start()

    private fun openESign(flowId: String): VerificationActivity {
        val activity = Flows.start("esign-client", flowId)
        Flows.await(activity) { it is StartVerificationFragment }
            .requireView().findViewById<View>(R.id.btnStart)!!.performClick()
        return activity
    }

    /** The page of document [index] once its PDF shows, page by page. */
    private fun awaitPage(activity: VerificationActivity, index: Int): MetamapFragmentESignBinding {
        val host = Flows.await(activity) { it is ESignHostFragment }
        // Assigned inside the predicate whenever the page's view exists; the last assignment comes
        // from the check that passed, so the binding returned is that of the ready page.
        lateinit var page: MetamapFragmentESignBinding
        Flows.await(activity) {
            // Document pages are child fragments of the host, tagged with their index as a string.
            val doc = host.childFragmentManager.findFragmentByTag(index.toString())
            doc?.view != null && MetamapFragmentESignBinding.bind(doc.requireView()).also { page = it }.nextButton.isEnabled
        }
        return page
    }

    @Test
    fun documentsSignWithALettersOnlyNameThenTheDrawnSignatureIsUploaded() {
        val activity = openESign("esign-flow")
        for (index in 0..1) {
            val page = awaitPage(activity, index)
            assertEquals(1, page.pdfView.adapter!!.itemCount)
            // A digit in the name shows the error and disables Sign; the accented name that
            // follows is letters only and clears the error.
            page.etName.setText("Ann Lee 2")
            assertTrue(page.tvError.isShown)
            assertFalse(page.signButton.isEnabled)
            page.etName.setText("Ann Lée")
            assertFalse(page.tvError.isShown)
            page.signButton.performClick()
        }

        val pad = MetamapFragmentSignNotepadBinding.bind(
            Flows.await(activity) { it is ESignatureTouchSignFragment }.requireView()
        )
        val socket = AppComponentHolder.component().socketManager()
        // Signing both documents already marks the electronic-signature input as succeeded, before
        // anything is drawn.
        assertEquals(InputStatus.SUCCESS, socket.inputsFlow.value!!.single { it.name == "electronic-signature" }.status)
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 120f)) {
            // One stroke from (10, 5) to (120, 60), since y is half of x; the down and event times
            // are both 0.
            pad.signaturePad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, x / 2, 0))
        }
        pad.uploadButton.performClick()
        Flows.await(activity) { it is VerificationSuccessFragment }
        val verificationId = AppComponentHolder.component().prefetchDataHolder().verificationId
        // The upload lands in the stub server's folder for this verification, named after the
        // input and index 0.
        assertTrue(File("target/stub-server/uploads/$verificationId/electronic-signature-0-front-picture.jpg").isFile)
    }

    @Test
    fun aPageTakesTheLoadingStatesOfItsOwnDocumentOnly() {
        val activity = openESign("esign-flow")
        awaitPage(activity, 0)
        val eSignVM = ViewModelProvider(activity)[ESignVM::class.java]
        val first = mutableListOf<ESignVM.UiState>()
        val second = mutableListOf<ESignVM.UiState>()
        // Both collectors start before the load, so every state for document 1 is caught; document
        // 0 had already loaded in awaitPage, and its list must stay empty.
        activity.lifecycleScope.launch { eSignVM.loadingStates(0).collect { first += it } }
        activity.lifecycleScope.launch { eSignVM.loadingStates(1).collect { second += it } }
        eSignVM.loadDocument(1)
        Flows.await(activity) { second.lastOrNull() is ESignVM.UiState.PdfLoaded }
        assertEquals(emptyList<ESignVM.UiState>(), first)
    }

    @Test
    fun aFailedDownloadShowsTheErrorScreen() {
        Flows.await(openESign("esign-fail-flow")) { it is BaseErrorFragment }
    }
}
