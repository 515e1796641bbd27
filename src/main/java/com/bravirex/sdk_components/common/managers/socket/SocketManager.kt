/*
 * Keeps two Socket.IO namespace connections for one verification session: the flow socket handles
 * the room join, processed inputs, the country list and the reusage profile, and the stats socket
 * carries analytics events. connect registers the flow handlers and opens both sockets. Each flow
 * connect emits joinRoom with the verification id, and the joinRoom.completed answer is decoded,
 * mapped, merged with PRS, merlin and reusage steps, and then published through
 * connectionStateFlow and inputsFlow. Later processed-input events update the result state, the
 * inputs list and the error flow. Analytics events wait in a queue and are sent only while the
 * stats socket is connected.
 */
package com.bravirex.sdk_components.common.managers.socket

import android.app.Application
import mappers.AppearanceDataMapper
import mappers.CountryMapper
import mappers.InputMapper
import mappers.PrsProductMapper
import mappers.ReusageDataMapper
import mappers.SdkConfigMapper
import mappers.VerificationFlowMapper
import mappers.VerificationResultMapper
import mappers.WebContainerConfigMapper
import analytics.Analytics
import com.bravirex.metamap_sdk.metadata.Environment
import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.socket.response.countries.CountryResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.JoinRoomResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationResultResponse
import com.bravirex.sdk_components.common.models.socket.response.reusage.ReusageDataResponse
import com.bravirex.sdk_components.crash_reporter.reporter.CrashReporter
import com.bravirex.sdk_components.socket.SocketIoClient
import com.bravirex.sdk_components.socket.NamespaceSocket
import socketdata.EventQueue
import socketdata.VerificationResultData
import connection.ConnectionStateHolder
import java.net.URI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import org.json.JSONObject
import logging.Logger
import merlin.MerlinManager
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import prs.PrsManager
import repo.CountriesRepo
import reusage.ReUsageManager
import tracking.ExceptionEvent
import tracking.ExceptionEventType

@Suppress("NestedBlockDepth", "TooManyFunctions")
public class SocketManager(
    private val prefetchDataHolder: PrefetchDataHolder,
    private val merlinManager: MerlinManager,
    private val prsManager: PrsManager,
    private val reUsageManager: ReUsageManager,
    private val jsonBuilder: Json,
    private val application: Application,
    private val countriesRepo: CountriesRepo
) {

    /**
     * Read once, on first use. The token, verification id and socket URL below therefore reflect
     * the holder's data at that moment, and later changes to the holder are not seen.
     */
    private val prefetchedData: PrefetchedData by lazy {
        prefetchDataHolder.prefetchedData
    }
    private val accessToken: String by lazy { prefetchedData.accessToken }
    private val verificationId: String by lazy { prefetchedData.verificationId }
    /**
     * Throws IllegalArgumentException when the config or its environment is null. Both sockets
     * read this lazily, so the throw surfaces on the first use of either socket, including through
     * addErrorListener or addConnectListener.
     */
    private val socketUrl: String by lazy { resolveSocketUrl(prefetchedData.config?.environment) }

    private val reporter: CrashReporter by lazy {
        AppComponentHolder.component().crashReporter()
    }

    /**
     * Starts as a no-op, so a parse failure before setParseErrorCallback is harmless. disconnect
     * sets it to null, and after that failures invoke nothing until a new callback is set.
     */
    private var parseErrorCallback: (() -> Unit)? = {}

    private val connectionState = MutableStateFlow<ConnectionStateHolder>(
        ConnectionStateHolder.Idle
    )

    private val verificationError: MutableStateFlow<VerificationErrorResponse?> =
        MutableStateFlow(null)

    /**
     * Holds analytics events that have not been sent yet; trackEvent is the only place that adds
     * to it and flushEventQueue the only place that drains it.
     */
    private val eventQueue = EventQueue<JSONObject>()

    public val connectionStateFlow: StateFlow<ConnectionStateHolder> = connectionState
    public val verificationErrorFlow: MutableStateFlow<VerificationErrorResponse?>
        get() = verificationError

    private val verificationResult = MutableStateFlow<VerificationResultData?>(null)
    public val verificationResultFlow: StateFlow<VerificationResultData?>
        get() = verificationResult

    private val inputs = MutableStateFlow<List<Input>?>(null)
    public val inputsFlow: MutableStateFlow<List<Input>?>
        get() = inputs

    /**
     * Both sockets use forceNew, so each gets its own connection instead of sharing one. Each
     * sends the access token in the query string, and the two differ only in namespace.
     */
    private val flowSocket: NamespaceSocket by lazy {
        SocketIoClient(URI(socketUrl), SocketIoClient.Options().apply {
            path = SOCKET_PATH
            reconnection = true
            query = "$QUERY_TOKEN=$accessToken"
            port = SOCKET_PORT
            transports = arrayOf(WEBSOCKET_TRANSPORT)
            forceNew = true
        }).namespace(SOCKET_VERIFICATION_FLOW_NAME)
    }

    /**
     * Carries analytics traffic only; its connect event also runs flushEventQueue through the
     * listener that connect registers.
     */
    private val statsSocket: NamespaceSocket by lazy {
        SocketIoClient(URI(socketUrl), SocketIoClient.Options().apply {
            path = SOCKET_PATH
            reconnection = true
            query = "$QUERY_TOKEN=$accessToken"
            port = SOCKET_PORT
            transports = arrayOf(WEBSOCKET_TRANSPORT)
            forceNew = true
        }).namespace(SOCKET_SDK_STATS_NAME)
    }

    /**
     * Registers body for error, connect timeout and a failed room join on the flow socket. Each of
     * these runs body and then disconnect, which closes both sockets, so body should not expect
     * them to still be open.
     */
    public fun addErrorListener(body: () -> Unit) {
        listOf(
            SOCKET_ERROR_EVENT,
            SOCKET_CONNECT_TIMEOUT,
            SOCKET_NS_JOIN_ROOM_FAILED
        ).forEach {
            flowSocket.on(it) { _ ->
                body()
                disconnect()
            }
        }
    }

    /**
     * Listens on the stats socket, not the flow socket. connect uses this to flush queued events.
     */
    public fun addConnectListener(body: () -> Unit) {
        statsSocket.on(SOCKET_ON_CONNECT) {
            body()
        }
    }

    public fun setParseErrorCallback(body: () -> Unit) {
        parseErrorCallback = body
    }

    public fun connect() {
        // Without the init call's answer there is no room to join (the flow ends on its error)
        if (!prefetchDataHolder.isValid()) return
        flowSocket.apply {

            // Only the first argument is used, and an empty argument list is ignored. On a
            // SerializationException the failure goes to analytics, the crash reporter and the
            // parse-error callback, and neither state flow changes.
            on(SOCKET_NS_JOIN_ROOM_COMPLETED) {
                it.firstOrNull()?.let { response ->
                    Logger.debug("SocketManager $SOCKET_NS_JOIN_ROOM_COMPLETED " + (response as JSONObject).toString(2))
                    try {
                        val jsonElement = jsonBuilder.parseToJsonElement(
                            response.optJSONObject("data")!!.toString()
                        )
                        val joinRoomResponse: JoinRoomResponse =
                            jsonBuilder.decodeFromJsonElement(jsonElement)

                        val mappedInputs = joinRoomResponse.inputs?.let { inputs ->
                            InputMapper.map(inputs, jsonBuilder = jsonBuilder)
                        }
                        val sdkConfig =
                            joinRoomResponse.sdkConfig?.let { SdkConfigMapper.map(response = it) }

                        var steps = joinRoomResponse.prsProducts?.let {
                            PrsProductMapper.map(it)
                        }

                        val webContainerConfigs =
                            WebContainerConfigMapper.map(joinRoomResponse.webContainerConfig)

                        val appearanceData = AppearanceDataMapper.map(
                            joinRoomResponse.verificationFlow,
                            application
                        )

                        val verificationFlow = VerificationFlowMapper.map(
                            joinRoomResponse.verificationFlow,
                            jsonBuilder,
                            appearanceData
                        )

                        // A mutable copy, so PRS input names can be removed below without touching
                        // mappedInputs; a missing inputs list becomes an empty one.
                        val inputsResponse = mappedInputs?.toMutableList() ?: mutableListOf()

                        // Gets the inputs before the PRS entries are removed, so the PRS steps are
                        // built with their own inputs still present.
                        val mappedPRS = prsManager.buildSteps(
                            steps,
                            inputsResponse
                        )

                        val prsIds = prsManager.collectIds(steps)

                        // Flow steps whose id is a PRS id are dropped, and the built PRS steps are
                        // appended at the end: steps [A, P1, B] with PRS ids {P1} and built steps
                        // [X] become [A, B, X].
                        val flowSteps =
                            verificationFlow.steps.toMutableList().apply { removeAll { prsIds.contains(it.id) } } +
                                    mappedPRS

                        // The same ids then remove inputs by name, so the list passed to merlin
                        // and published below holds no PRS inputs.
                        inputsResponse.removeAll { prsIds.contains(it.name) }

                        val mergedSteps = merlinManager.merge(
                            flowSteps = flowSteps,
                            inputs = inputsResponse,
                            webContainerConfigs = webContainerConfigs
                        )

                        // Reusage is applied last, after merlin has merged the steps, and its
                        // result replaces the steps of the mapped flow.
                        var finalSteps = reUsageManager.applyTo(mergedSteps.toMutableList())

                        val updatedVerificationFlow = verificationFlow.copy(steps = finalSteps)

                        // Both flows receive the same inputsResponse, the list with PRS inputs
                        // already removed.
                        connectionState.value = ConnectionStateHolder.JoinRoomCompleted(
                            inputs = inputsResponse,
                            verificationFlow = updatedVerificationFlow,
                            webContainerConfigs = webContainerConfigs,
                            sdkConfig = sdkConfig,
                            consentInfo = joinRoomResponse.consentInfo,
                            verificationConfig = joinRoomResponse.verificationConfig
                        )
                        inputs.value = inputsResponse
                    } catch (e: SerializationException) {
                        Analytics.track(
                            ExceptionEvent(
                                ExceptionEventType(),
                                "SerializationException caught on Socket.JoinRoomCompleted"
                            )
                        )
                        reporter.report(Thread.currentThread(), e)
                        parseErrorCallback?.invoke()
                    }
                }
            }

            on(SOCKET_EMIT_INPUT_PROCESSED) {
                it.firstOrNull()?.let { response ->
                    Logger.debug(
                        "SocketManager $SOCKET_EMIT_INPUT_PROCESSED} " +
                                " " + (response as JSONObject).toString(2)
                    )
                    // One parsed element is decoded twice: once as the result for the connection
                    // state and the inputs, and once as the error for verificationErrorFlow.
                    val jsonElement = jsonBuilder.parseToJsonElement(response.toString())
                    val result =
                        jsonBuilder.decodeFromJsonElement<VerificationResultResponse>(jsonElement)

                    // Example: with inputs [(document, 0), (selfie, 0)], a processed (document, 0)
                    // gives [(selfie, 0), (document, 0)]. The replaced input moves to the end, and
                    // a name and index pair that is not present is simply appended.
                    val resultData = VerificationResultMapper.map(result, jsonBuilder)
                    connectionState.value =
                        ConnectionStateHolder.VerificationResult(
                            resultData
                        )
                    // The processed input takes the place of its earlier state in the inputs that
                    // NetManager watches.
                    resultData.input?.let { input ->
                        inputs.value = inputs.value.orEmpty()
                            .filterNot { it.name == input.name && it.index == input.index } + input
                    }
                    // Set from the payload on every processed-input event, so the flow always
                    // holds the value decoded from the latest one.
                    verificationError.value = jsonBuilder.decodeFromJsonElement<VerificationErrorResponse?>(
                        jsonElement.jsonObject
                    )
                }
            }

            // The join is tied to this socket's connect event, and reconnection is on. Whenever
            // the socket reports connect again, the room is joined again and the completed handler
            // can run again.
            on(SOCKET_ON_CONNECT) {
                flowSocket.apply {
                    emit(SOCKET_JOIN_ROOM, JSONObject().apply { put("room", verificationId) })
                }
            }

            // Expects a data array, and each answer replaces the repo's list in full.
            on(SOCKET_NS_COUNTRIES_LIST) {
                it.firstOrNull()?.let { response ->
                    response as JSONObject
                    Logger.debug("SocketManager $SOCKET_NS_COUNTRIES_LIST " + response.toString(2))
                    jsonBuilder.parseToJsonElement(
                        response.getJSONArray("data").toString()
                    ).let { jsonElement ->
                        CountryMapper.map(
                            jsonBuilder.decodeFromJsonElement<List<CountryResponse>>(
                                jsonElement
                            )
                        ).let { countries ->
                            // To the pickers' repo, not the connection state: that keeps only its
                            // latest value, which must stay the join's answer for the prefetch screen.
                            countriesRepo.serverCountries = countries
                        }
                    }
                }
            }

            // The profile is skipped when the prefetched reusage data already has isAllowed set to
            // true. Otherwise it is decoded, mapped and passed to reUsageManager.update.
            on(SOCKET_EMIT_REUSAGE_PROFILE) {
                it.firstOrNull()?.let { response ->
                    if (prefetchDataHolder.reusageData()?.isAllowed == true) return@let

                    Logger.debug(
                        "SocketManager $SOCKET_EMIT_REUSAGE_PROFILE} " +
                                " " + (response as JSONObject).toString(2)
                    )

                    var reusageJsonElement = jsonBuilder.parseToJsonElement(response.toString())

                    var reusageData = ReusageDataMapper.map(
                        jsonBuilder.decodeFromJsonElement<ReusageDataResponse>(reusageJsonElement),
                        jsonBuilder = jsonBuilder
                    )

                    reUsageManager.update(reusageData)
                }
            }

            addConnectListener {
                flushEventQueue()
            }

            // The stats socket is opened first. The two connects start the handshakes whose
            // connect events drive the queue flush and the joinRoom emit registered above.
            statsSocket.connect()
            flowSocket.connect()
        }
    }

    /**
     * True only when the prefetched data is valid and both sockets report connected; a single live
     * socket is not enough.
     */
    public fun isConnected(): Boolean {
        return prefetchDataHolder.isValid() && flowSocket.isConnected() && statsSocket.isConnected()
    }

    /**
     * Handlers are removed before each socket is closed, so events that arrive during close do not
     * reach them. Because the parse callback is nulled, parse failures after a new connect are
     * reported only if setParseErrorCallback is called again.
     */
    public fun disconnect() {
        if (!prefetchDataHolder.isValid()) return

        flowSocket.off()
        flowSocket.close()
        statsSocket.off()
        statsSocket.close()
        parseErrorCallback = null
    }

    /**
     * The event is queued first and a flush is tried at once. It goes out now if the stats socket
     * is connected; otherwise it waits for the next stats connect.
     */
    public fun trackEvent(event: String, analyticsData: JSONObject) {
        eventQueue.add(event, analyticsData)
        flushEventQueue()
    }

    private fun flushEventQueue() {
        while (!eventQueue.isEmpty() && prefetchDataHolder.isValid() && statsSocket.isConnected()) {
            // The order is peek, emit, then remove, so an event whose emit throws stays at the
            // head of the queue. The loop stops as soon as the socket or the prefetched data is no
            // longer valid, and the remaining events keep their order.
            val currentEvent = eventQueue.peek()
            emitEvent(currentEvent.name, currentEvent.payload)
            eventQueue.remove()
        }
    }

    /**
     * The payload is logged only when debug logging is on in the config; the event is sent on the
     * stats socket either way.
     */
    private fun emitEvent(event: String, socketData: JSONObject) {
        if (prefetchDataHolder.config?.isDebugLogging == true) {
            Logger.debug("SocketManager $event " + socketData.toString(2))
        }
        statsSocket.emit(event, socketData)
    }

    private fun resolveSocketUrl(environment: Environment?): String = environment.resolveBaseUrl()

    /**
     * Staging and Production map to fixed URLs, Devel puts its name into the template, and a null
     * or any other environment throws.
     */
    private fun Environment?.resolveBaseUrl(): String {
        return when (this) {
            is Environment.Staging -> SOCKET_URL_STAGING
            is Environment.Production -> SOCKET_URL_PRODUCTION
            is Environment.Devel -> SOCKET_URL_DEVEL.format(name)
            else -> throw IllegalArgumentException("Unhandled environment")
        }
    }

    /**
     * The public constants are socket event names and connection options that callers can share.
     * The private ones are the two namespaces and the URL for each environment.
     */
    public companion object {
        public const val QUERY_TOKEN: String = "token"
        public const val SOCKET_EMIT_REUSAGE_PROFILE: String = "verification.reusage.profile"
        public const val SOCKET_ON_CONNECT: String = "connect"
        public const val SOCKET_ERROR_EVENT: String = "error"
        public const val SOCKET_CONNECT_TIMEOUT: String = "connect_timeout"
        public const val SOCKET_JOIN_ROOM: String = "joinRoom"
        public const val WEBSOCKET_TRANSPORT: String = "websocket"
        public const val SOCKET_PATH: String = "/ws/socket.io"
        public const val SOCKET_PORT: Int = 843
        public const val SOCKET_NS_JOIN_ROOM_FAILED: String = "joinRoom.failed"
        public const val SOCKET_NS_JOIN_ROOM_COMPLETED: String = "joinRoom.completed"
        public const val SOCKET_NS_COUNTRIES_LIST: String = "countries.list"
        public const val SOCKET_EMIT_INPUT_PROCESSED: String = "verification.input.processed"

        private const val SOCKET_VERIFICATION_FLOW_NAME: String = "/verification-flow"
        private const val SOCKET_SDK_STATS_NAME: String = "/sdk-stats"
        private const val SOCKET_URL_STAGING: String = "wss://api.stage.verifyhub.example"
        private const val SOCKET_URL_PRODUCTION: String = "wss://api.verifyhub.example"
        private const val SOCKET_URL_DEVEL: String = "wss://api.%s.verifyhub-dev.example"
    }
}
