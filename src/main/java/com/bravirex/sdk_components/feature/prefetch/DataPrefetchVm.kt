/*
 * Drives the prefetch screen's state. When the view model is created, it either runs the prefetch
 * request through the repository or restores held data from the saved state and goes straight to
 * the socket stage. A successful prefetch stores the biometric runtime and prefetch data, then
 * connects the socket and waits for a join-room event. That event fills the holder, fetches the
 * web step images and publishes Ready. All work runs on one dedicated thread, and state goes out
 * through a StateFlow that starts at Loading.
 */
package com.bravirex.sdk_components.feature.prefetch

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.feature_data.prefetch.data.repo.DataPrefetchRepo

import repo.BiometricRuntimeRepo

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

import nf.DataPrefetchState

import sc.LanguageTracker
import signals.SignalsManager

import prefetch.DrawablePrefetchUtil

import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import savestate.PrefetchDataSaveStateHandler

import connection.ConnectionStateHolder

internal class DataPrefetchVm(
    private val savedState: SavedStateHandle,
    private val socketManager: SocketManager,
    private val dataPrefetchRepo: DataPrefetchRepo,
    private val biometricRuntimeRepo: BiometricRuntimeRepo,
    private val prefetchDataSaveStateHandler: PrefetchDataSaveStateHandler,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val signalsManager: SignalsManager,
    private val drawablePrefetchUtil: DrawablePrefetchUtil
) : ViewModel() {

    /**
     * Each of these lazy fields reads a key from the saved state once, on first use. A missing key
     * gives null, which is passed on to the repository as is.
     */
    private val metadataProxy: MetadataProxy? by lazy {
        savedState["ARG_METADATA"]
    }

    private val clientId: String? by lazy {
        savedState["ARG_CLIENT_ID"]
    }

    private val flowId: String? by lazy {
        savedState.get<String>("ARG_FLOW_ID")
    }

    private val configurationId: String? by lazy {
        savedState["ARG_CONFIGURATION_ID"]
    }

    private val encryptionConfigurationId: String? by lazy {
        savedState["ARG_ENCRYPTION_CONFIGURATION_ID"]
    }

    /**
     * First read in init, so the holder's metadata id is set during construction. The value is
     * never null, because a missing holder config falls back to Config().
     */
    val config: Config? by lazy {
        // Sets the holder's metadata id on first access, before the config is read from the
        // holder; without metadata the default config stands.
        prefetchDataHolder.metadataId = metadataProxy?.id
        return@lazy prefetchDataHolder.config ?: Config()
    }

    private val stateFlow: MutableStateFlow<DataPrefetchState> =
        MutableStateFlow(DataPrefetchState.Loading)

    /**
     * Single named thread shared by both request paths. It is closed in onCleared, so nothing may
     * be launched on it afterwards.
     */
    private val requestDispatcher: ExecutorCoroutineDispatcher = newSingleThreadContext("RequestHandler")

    init {
        // The language is set before any request starts, so the tracker already holds it when the
        // request runs.
        config?.language?.let { LanguageTracker.setLanguage(it.id) }
        // When a saved prefetch marker exists (the process was killed after the init call), no
        // new request is started: the saved init result is restored and the room joined again.
        if (savedState.contains("ARG_DATA_PREFETCH")) {
            stateFlow.value = DataPrefetchState.Loading
            // The restored holder is written back to the saved state at the start of
            // loadVerificationFlow.
            prefetchDataSaveStateHandler.restore(prefetchDataHolder, savedState)
            viewModelScope.launch(requestDispatcher) { loadVerificationFlow() }
        } else {
            loadFlowData()
        }
    }

    /**
     * Saves the holder into the saved state first, then connects the socket, registers the
     * listeners and waits on connection events. Because the collect never ends, the calling
     * coroutine stays suspended until viewModelScope is cancelled.
     */
    private suspend fun loadVerificationFlow() {
        prefetchDataSaveStateHandler.save(prefetchDataHolder, savedState)
        socketManager.connect()
        // On each connect, the signal for the holder's current event name is sent over the socket.
        socketManager.addConnectListener {
            with(signalsManager.signalFor(prefetchDataHolder.eventName)) {
                socketManager.trackEvent(this.eventName, this.payload)
            }
        }
        socketManager.addErrorListener {
            // Socket and parse failures replace whatever state was current, including Ready.
            stateFlow.value = DataPrefetchState.Error(MediaVerificationError.SOCKET_ERROR)
        }
        socketManager.setParseErrorCallback {
            stateFlow.value =
                DataPrefetchState.Error(MediaVerificationError.JSON_PARSE_EXCEPTION)
        }

        // Collecting the socket events never completes.
        socketManager.connectionStateFlow.collect { event ->
            if (event is ConnectionStateHolder.JoinRoomCompleted) {
                // The flow info must be set before the image fetch, which reads verificationFlow
                // back from the holder.
                prefetchDataHolder.setFlowInfo(event.verificationFlow)
                prefetchDataHolder.flowId = flowId
                prefetchDataHolder.setUserConfig(event.inputs)

                fetchAndHoldWebContainerImages()

                // Sections missing from the event leave the holder's earlier values in place.
                event.sdkConfig?.let { prefetchDataHolder.setSdkConfig(it) }
                event.consentInfo?.let { prefetchDataHolder.setConsentInfo(it) }
                event.verificationConfig?.let { prefetchDataHolder.setVerificationConfig(it) }
                prefetchDataSaveStateHandler.restore(prefetchDataHolder, savedState)
                // Ready is published only after the holder is filled and the images have been
                // fetched. A later JoinRoomCompleted repeats the whole update.
                stateFlow.value = DataPrefetchState.Ready
            }
        }
    }

    /**
     * Fetches one URL at a time, suspending on each. With no web steps, nothing is fetched.
     */
    private suspend fun fetchAndHoldWebContainerImages() {
        val flow = prefetchDataHolder.verificationFlow
        val webSteps = flow.steps
            .filterIsInstance<WebVerificationStep>()
        webSteps.forEach { step ->
            drawablePrefetchUtil.fetchAndHold(step.url)
        }
    }

    /**
     * Read-only view, so only this class changes the state.
     */
    fun getStateFlow(): StateFlow<DataPrefetchState> {
        return stateFlow
    }

    fun loadFlowData() {
        // A retry from Error or Ready first puts the state back to Loading, before it returns, so
        // that its own result reaches the screen even when it equals the last one.
        if (stateFlow.value !is DataPrefetchState.Loading) {
            stateFlow.value = DataPrefetchState.Loading
        }
        viewModelScope.launch(requestDispatcher) {
            val dataState = dataPrefetchRepo.loadPrefetchData(
                clientId,
                flowId,
                metadataProxy,
                config,
                configurationId,
                encryptionConfigurationId
            )
            // The repository's state is published as is, Error included. Only Success goes on to
            // the socket stage.
            stateFlow.value = dataState
            if (dataState is DataPrefetchState.Success) {
                // The runtime and prefetch data are stored before loadVerificationFlow saves the
                // holder.
                biometricRuntimeRepo.saveRuntime(dataState.biometricRuntime)
                prefetchDataHolder.setPrefetchData(dataState.prefetchData)
                loadVerificationFlow()
            }
        }
    }

    override fun onCleared() {
        // Socket and held data are kept once the flow is ready.
        if (stateFlow.value !is DataPrefetchState.Ready) {
            socketManager.disconnect()
            prefetchDataHolder.clear()
        }
        // The thread is closed even when the socket and data are kept.
        requestDispatcher.close()
        super.onCleared()
    }
}
