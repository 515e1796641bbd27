/*
 * Checks the SDK's mappers and step managers against payloads that a live server sends over HTTPS
 * and a namespaced Socket.IO connection. joinRoom posts an init request for an access token and
 * verification id, then opens the socket with that token. It queues every listened event as a name
 * and payload pair and emits joinRoom once connected. next then takes events off that queue in
 * arrival order.
 */
package mappers

import cd.VerificationErrorMapper
import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.common.models.socket.response.join_room.JoinRoomResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationResultResponse
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.socket.NamespaceSocket
import com.bravirex.sdk_components.socket.SocketIoClient
import common.CommonInfo
import java.net.URI
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import merlin.MerlinManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prs.PrsManager
import reusage.ReUsageManager
import url.UrlManager

/** Against the stub server's flows, over the SDK's own socket layer. */
@RunWith(RobolectricTestRunner::class)
class SocketPayloadTest {
    /**
     * Unknown keys are skipped, so one payload can be decoded into several response models that
     * each take only their own fields, as the second test does with one element.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private lateinit var init: JSONObject
    /**
     * Filled on the socket's callback threads and drained by the test thread in next; the blocking
     * queue carries the hand-over between them.
     */
    private val events = LinkedBlockingQueue<Pair<String, JSONObject>>()
    private lateinit var socket: NamespaceSocket

    /**
     * Runs after each test, so every test must assign socket first; the lateinit property throws
     * while still unset.
     */
    @After
    fun closeSocket() = socket.close()

    /**
     * Blocking request whose body is always parsed as one JSON object. A status below 400 is read
     * from inputStream, 400 and above from errorStream, so a 404 yields its error body. An empty
     * or non-object body throws JSONException.
     */
    private fun call(path: String, method: String, body: JSONObject? = null, token: String? = null): JSONObject {
        val connection = URL("https://api.verifyhub.example$path").openConnection() as HttpsURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        body?.let {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { out -> out.write(it.toString().toByteArray()) }
        }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return JSONObject(stream.bufferedReader().readText())
    }

    private fun joinRoom(clientId: String) {
        init = call("/v1/sdk/init", "POST", JSONObject().put("clientId", clientId))
        socket = SocketIoClient(URI("wss://api.verifyhub.example"), SocketIoClient.Options().apply {
            path = "/ws/socket.io"
            query = "token=${init.getString("accessToken")}"
            port = 843
            transports = arrayOf("websocket")
            forceNew = true
        }).namespace("/verification-flow")
        listOf("joinRoom.completed", "verification.input.processed", "countries.list", "verification.reusage.profile")
            .forEach { event -> socket.on(event) { events.add(event to it.first() as JSONObject) } }
        socket.on("connect") { socket.emit("joinRoom", JSONObject().put("room", init.getString("verificationId"))) }
        socket.connect()
    }

    /**
     * Waits up to 10 seconds per poll, not in total, and drops events of any other name for good.
     * With countries.list queued before joinRoom.completed, next("joinRoom.completed") discards it
     * and a later next("countries.list") fails with "no countries.list". Callers must therefore
     * ask in the server's order.
     */
    private fun next(event: String): JSONObject {
        while (true) {
            val (name, payload) = events.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no $event")
            if (name == event) return payload
        }
    }

    @Test
    fun joinRoomGivesTheFlowWithPrsStepsAppendedAndReusedStepsLeftOut() {
        val app = RuntimeEnvironment.getApplication()
        val holder = PrefetchDataHolder()
        val api = ApiRequestManager(holder, UrlManager(holder), CommonInfo(app))
        val prsManager = PrsManager(api)
        val reUsageManager = ReUsageManager(holder)
        joinRoom("prs-client")

        // As SocketManager.connect does, the profile first (the server sends it before the flow)
        reUsageManager.update(ReusageDataMapper.map(json.decodeFromString(next("verification.reusage.profile").toString()), json))
        val response: JoinRoomResponse =
            json.decodeFromJsonElement(json.parseToJsonElement(next("joinRoom.completed").getJSONObject("data").toString()))
        val flow = VerificationFlowMapper.map(response.verificationFlow, json, AppearanceDataMapper.map(response.verificationFlow, app))
        val inputs = InputMapper.map(response.inputs.orEmpty(), json).toMutableList()
        val products = response.prsProducts?.let { PrsProductMapper.map(it) }
        // Flow steps whose ids belong to PRS products are removed and buildSteps' steps are
        // appended at the end, which is how ip-validation moves last.
        val prsIds = prsManager.collectIds(products)
        val flowSteps = flow.steps.toMutableList().apply { removeAll { prsIds.contains(it.id) } } +
            prsManager.buildSteps(products, inputs)
        inputs.removeAll { prsIds.contains(it.name) }
        // applyTo works on the merged list and depends on the update made from the profile above,
        // so the profile must be read first.
        val steps = reUsageManager.applyTo(
            MerlinManager(api).merge(flowSteps, inputs, WebContainerConfigMapper.map(response.webContainerConfig)).toMutableList()
        )

        // Flow [selfie, ip-validation, web-demo, email]: PRS takes ip-validation to the end, the profile reuses the selfie
        assertEquals(
            listOf(
                "web-demo" to "https://signup.verifyhub.example/web-demo",
                "email-ownership-validation" to null,
                "ip-validation" to "https://prs.verifyhub.example/ip-validation",
            ),
            steps.map { it.id to (it as? WebVerificationStep)?.url }
        )
        // 0xFF1E88E5 exceeds Int.MAX_VALUE, so Kotlin types it as Long; toInt keeps the low 32
        // bits, giving the negative Int an ARGB colour has.
        assertEquals(0xFF1E88E5.toInt(), flow.appearanceData.accentColor)
        assertEquals("https://signup.verifyhub.example/privacy", response.sdkConfig?.let(SdkConfigMapper::map)?.privacyPolicyUrl)
        // Read after joinRoom.completed, so this passes only if the server sends the country list
        // after the flow.
        assertEquals(listOf("US", "MX"), CountryMapper.map(
            json.decodeFromString(next("countries.list").getJSONArray("data").toString())
        ).map { it.code })
    }

    @Test
    fun processedInputIsTheResultOrTheError() {
        joinRoom("demo-client")
        next("joinRoom.completed")
        val verificationId = init.getString("verificationId")
        val token = init.getString("accessToken")

        call("/v1/verifications/$verificationId/connection-data", "GET", token = token)
        // The same element is decoded both as an error and as a result: on success the error
        // mapper gives null and the input status is SUCCESS.
        val done = json.parseToJsonElement(next("verification.input.processed").toString())
        assertNull(VerificationErrorMapper.map(json.decodeFromJsonElement<VerificationErrorResponse>(done)))
        assertEquals(InputStatus.SUCCESS, VerificationResultMapper.map(json.decodeFromJsonElement<VerificationResultResponse>(done), json).input?.status)

        call("/v1/verifications/$verificationId/email/send", "POST", JSONObject().put("email", "ana@mail.example"), token)
        call("/v1/verifications/$verificationId/email/verify", "POST", JSONObject().put("code", "wrong"), token)
        val failed = json.parseToJsonElement(next("verification.input.processed").toString())
        assertEquals(
            MediaVerificationError.EMAIL_WRONG_CONFIRMATION_CODE,
            VerificationErrorMapper.map(json.decodeFromJsonElement<VerificationErrorResponse>(failed))?.type
        )
        val result = VerificationResultMapper.map(json.decodeFromJsonElement<VerificationResultResponse>(failed), json)
        assertEquals("email-ownership-validation" to true, result.input?.name to result.error?.required)
    }

    @Test
    fun aFailedConnectReachesTheErrorListener() {
        // The test expects this connect to fail and reach the error listener; no token query is
        // set.
        socket = SocketIoClient(URI("wss://api.verifyhub.example"), SocketIoClient.Options().apply {
            path = "/ws/socket.io"
            port = 1
            transports = arrayOf("websocket")
        }).namespace("/verification-flow")
        socket.on("error") { events.add("error" to JSONObject()) }
        socket.connect()
        next("error")
    }
}
