package mappers

import cd.VerificationErrorMapper
import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationResultResponse
import com.bravirex.sdk_components.socket.SocketIoClient
import java.net.URI
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Against the stub server's flows, over the SDK's own socket layer. */
@RunWith(RobolectricTestRunner::class)
class SocketPayloadTest {
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private lateinit var init: JSONObject
    private val events = LinkedBlockingQueue<Pair<String, JSONObject>>()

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
        val socket = SocketIoClient(URI("wss://api.verifyhub.example"), SocketIoClient.Options().apply {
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

    private fun next(event: String): JSONObject {
        while (true) {
            val (name, payload) = events.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no $event")
            if (name == event) return payload
        }
    }

    @Test
    fun processedInputIsTheResultOrTheError() {
        joinRoom("demo-client")
        next("joinRoom.completed")
        val verificationId = init.getString("verificationId")
        val token = init.getString("accessToken")

        call("/v1/verifications/$verificationId/connection-data", "GET", token = token)
        val done = json.parseToJsonElement(next("verification.input.processed").toString())
        assertNull(VerificationErrorMapper.map(json.decodeFromJsonElement<VerificationErrorResponse>(done)))
        assertEquals(InputStatus.SUCCESS, VerificationResultMapper.map(json.decodeFromJsonElement<VerificationResultResponse>(done), json).type?.status)

        call("/v1/verifications/$verificationId/email/send", "POST", JSONObject().put("email", "ana@mail.example"), token)
        call("/v1/verifications/$verificationId/email/verify", "POST", JSONObject().put("code", "wrong"), token)
        val failed = json.parseToJsonElement(next("verification.input.processed").toString())
        assertEquals(
            MediaVerificationError.EMAIL_WRONG_CONFIRMATION_CODE,
            VerificationErrorMapper.map(json.decodeFromJsonElement<VerificationErrorResponse>(failed))?.type
        )
        val result = VerificationResultMapper.map(json.decodeFromJsonElement<VerificationResultResponse>(failed), json)
        assertEquals("email-ownership-validation" to true, result.type?.name to result.error?.required)
    }
}
