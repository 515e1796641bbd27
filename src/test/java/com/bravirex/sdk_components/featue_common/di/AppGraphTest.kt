/*
 * Exercises the app's dependency graph end to end against a stub server whose logs are written
 * under target/stub-server. Every test begins with AppProcess.start(), and most go through
 * startedComponent(). That helper launches MainActivity, loads the prefetch data for
 * "demo-client"/"demo-flow" and stores it in the component's prefetch holder. The socket,
 * repositories and net manager are then all taken from that same component. Socket tests connect
 * and wait for JoinRoomCompleted before they rely on the joined flow. Assertions on the server's
 * log files poll until the expected lines appear or a timeout fires.
 */
package com.bravirex.sdk_components.featue_common.di

import analytics.Analytics
import analytics.AnalyticsEvent
import androidx.lifecycle.SavedStateHandle
import co.telsaro.MainActivity
import example.AppProcess
import com.bravirex.metamap_sdk.metadata.Environment
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature.prefetch.DataPrefetchVm
import connection.ConnectionStateHolder
import fd.ApiResult
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nf.DataPrefetchState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import bf.MediaResultFactory

@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    @Before
    fun startProcess() = AppProcess.start()

    @Test
    fun socketJoinsTheRoomAndQueuedEventsReachTheStatsLogInOrder() = runBlocking {
        val component = startedComponent()
        val socketManager = component.appModule.socketManager
        // The analytics registry is started before anything is tracked, so the event below goes
        // through it.
        component.appModule.analyticsRegistry.start()
        Analytics.track(AnalyticsEvent(JSONObject().put("click", "first"), "graphTest"))
        val signal = component.appModule.signalsManager.signalFor("graphTestSignals")
        // Both events are issued before connect(), so they must be held until the socket joins and
        // then delivered in the order given: the analytics event first and the signal second.
        socketManager.trackEvent(signal.eventName, signal.payload)

        socketManager.connect()
        // Waits up to 20 s for the join. The state flow can pass through other states first, and
        // first{} skips them.
        val joined = withTimeout(20_000) {
            socketManager.connectionStateFlow.first { it is ConnectionStateHolder.JoinRoomCompleted }
        } as ConnectionStateHolder.JoinRoomCompleted
        // The stub flow's first step has the id "document-photo".
        assertEquals("document-photo", joined.verificationFlow.steps.first().id)

        val log = File("target/stub-server/stats.log")
        val verificationId = component.prefetchDataHolder().verificationId
        // Polls every 100 ms until at least two stats-log lines mention this verification id. A
        // missing file counts as no lines, and lines of other verifications are filtered out by
        // the id.
        val lines = withTimeout(20_000) {
            var lines: List<String>
            do {
                delay(100)
                lines = log.takeIf { it.exists() }?.readLines().orEmpty().filter { verificationId in it }
            } while (lines.size < 2)
            lines
        }
        // Checks the order: the analytics event's line comes before the signal's.
        assertTrue(lines[0].contains("graphTest"))
        assertTrue(lines[1].contains("graphTestSignals"))
        socketManager.disconnect()
    }

    @Test
    fun processVerificationGivesTheServersVerdictOrTimesOut() = runBlocking {
        val component = startedComponent()
        val socketManager = component.appModule.socketManager
        socketManager.connect()
        withTimeout(20_000) {
            socketManager.connectionStateFlow.first { it is ConnectionStateHolder.JoinRoomCompleted }
        }
        val verificationId = component.prefetchDataHolder().verificationId
        val selfieRepo = component.repoModule.selfieRepo

        val photo = File.createTempFile("selfie", ".jpg")
        val face = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB) // a skin-coloured oval: a face to the server
        face.createGraphics().apply { color = java.awt.Color(224, 172, 140); fillOval(20, 12, 24, 34) }
        ImageIO.write(face, "jpg", photo)
        // A null error means the upload of the drawn image was accepted.
        assertNull(selfieRepo.uploadSelfie(verificationId, photo.path).error)

        // A file named .jpg that holds text must come back as a result that carries an error.
        val notAnImage = File.createTempFile("selfie", ".jpg").apply { writeText("not an image") }
        val rejected = selfieRepo.uploadSelfie(verificationId, notAnImage.path)
        assertTrue(rejected.error != null)

        // The request lambda succeeds at once, but no verdict comes within 500 ms.
        // processVerification must then give up and report MediaVerificationError.OTHER.
        val timedOut = component.appModule.netManager.processVerification(
            VerificationType.LOCATION, MediaResultFactory(), timeoutMillis = 500
        ) { ApiResult.Success(Unit) }
        assertEquals(MediaVerificationError.OTHER, timedOut.error?.type)
        socketManager.disconnect()
    }

    @Test
    fun aCallerCancelledWhileItWaitsForTheVerdictStopsTheRequest() = runBlocking {
        // Here the component is taken straight from the holder after MainActivity starts, without
        // any prefetch data being loaded.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val requestStopped = CompletableDeferred<Unit>()
        // The request lambda suspends forever. Its finally block runs only when the coroutine
        // running it is cancelled, and that completes requestStopped.
        val caller = launch {
            AppComponentHolder.component().appModule.netManager.processVerification(VerificationType.LOCATION, MediaResultFactory()) {
                try {
                    awaitCancellation()
                } finally {
                    requestStopped.complete(Unit)
                }
            }
        }
        // Gives processVerification 200 ms to start the request and begin waiting before the
        // caller is cancelled.
        delay(200)
        caller.cancel()
        // Fails if cancelling the caller does not reach the request within 5 s.
        withTimeout(5_000) { requestStopped.await() }
    }

    @Test
    fun aPrefetchScreenMadeAgainAfterTheProcessWasKilledJoinsItsVerificationAgain() = runBlocking {
        // This component belongs to the first process. Its holder's data are saved into
        // savedState, as the system would do before killing the process.
        val killed = startedComponent()
        val savedState = SavedStateHandle(mapOf("ARG_CLIENT_ID" to "demo-client", "ARG_FLOW_ID" to "demo-flow"))
        killed.prefetchDataSaveStateHandler().save(killed.prefetchDataHolder(), savedState)

        // A fresh process and activity model the restart. The view model built below gets only
        // savedState to find the old verification again.
        AppProcess.start()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val component = AppComponentHolder.prefetchComponent()
        // The view model is built by hand from the new prefetch component's pieces and the same
        // savedState, as the system would recreate it.
        val viewModel = DataPrefetchVm(
            savedState, component.socketManager(), component.dataPrefetchRepo(), component.biometricRuntimeRepo(),
            component.prefetchDataSaveStateHandler(), component.prefetchDataHolder(), component.signalsManager(),
            component.drawablePrefetchUtil(),
        )
        // Once the state is Ready, the verification id must match the killed process's id and the
        // flow's steps must be loaded again.
        withTimeout(20_000) { viewModel.getStateFlow().first { it == DataPrefetchState.Ready } }
        assertEquals(killed.prefetchDataHolder().verificationId, component.prefetchDataHolder().verificationId)
        assertEquals("document-photo", component.prefetchDataHolder().verificationFlow.steps.first().id)
    }

    /**
     * Launches MainActivity so that the component holder is set up, then loads prefetch data in
     * the Production environment and stores it in the holder. The nulls leave the optional inputs
     * unset. The cast fails the test whenever loading does not return Success.
     */
    private suspend fun startedComponent(): AppComponent {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val component = AppComponentHolder.component()
        val config = Config(environment = Environment.Production)
        val state = component.repoModule.dataPrefetchRepo.loadPrefetchData(
            "demo-client", "demo-flow", null, config, null, null
        ) as DataPrefetchState.Success
        component.prefetchDataHolder().setPrefetchData(state.prefetchData)
        return component
    }
}
