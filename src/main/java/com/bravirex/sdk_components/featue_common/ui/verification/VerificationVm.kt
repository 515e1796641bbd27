/*
 * Keeps a verification screen's list of inputs in step with socket events, starting from the
 * inputs held in PrefetchDataHolder. On creation it saves the holder into the SavedStateHandle,
 * starts analytics, registers the crash handler on the PROD flavor and connects the socket if
 * needed. It then launches two collectors in viewModelScope: one emits on a validation error flow,
 * and the other patches or replaces the input list. onCleared undoes this setup by disconnecting
 * the socket and clearing the shared holder.
 */
package com.bravirex.sdk_components.featue_common.ui.verification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputError
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.core.utils.FlavorType
import com.bravirex.sdk_components.crash_reporter.reporter.CrashReporter
import connection.ConnectionStateHolder
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import md.FlavorHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import savestate.PrefetchDataSaveStateHandler
import registry.AnalyticsRegistry

class VerificationVm(
    private val analyticsRegistry: AnalyticsRegistry,
    private val savedStateHandle: SavedStateHandle,
    private val prefetchDataSaveStateHandler: PrefetchDataSaveStateHandler,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val socketManager: SocketManager,
) : ViewModel() {
    private val reporter: CrashReporter by lazy {
        AppComponentHolder.instance.crashReporter()
    }

    /**
     * The holder's inputs are read once, on first access. After that, only the connection-state
     * collector in init changes this flow.
     */
    private val mutableInputsFlow: MutableStateFlow<List<Input>> by lazy {
        MutableStateFlow(prefetchDataHolder.inputs)
    }
    val inputsFlow: StateFlow<List<Input>> get() = mutableInputsFlow

    /**
     * Built with no replay or buffer, so an emit with no collector is dropped, and otherwise
     * suspends until every collector has taken the value.
     */
    private val mutableAnalyticsValidationErrorFlow: MutableSharedFlow<Boolean> by lazy {
        MutableSharedFlow()
    }

    /**
     * A fixed snapshot of the holder's inputs that stays the same while inputsFlow is rewritten by
     * socket events.
     */
    val initialInputs: List<Input> by lazy {
        prefetchDataHolder.inputs
    }

    val prefetchedData: PrefetchedData by lazy {
        prefetchDataHolder.prefetchedData
    }

    /**
     * initialize() runs before the collectors start, so the socket is already connecting when they
     * subscribe. Both jobs are cancelled with viewModelScope.
     */
    init {
        initialize()

        viewModelScope.launch {
            socketManager.verificationResultFlow.collect { verificationResult ->
                verificationResult?.let {
                    // Any non-null result emits true, whatever its contents.
                    mutableAnalyticsValidationErrorFlow.emit(true)
                }
            }
        }

        viewModelScope.launch {
            socketManager.connectionStateFlow.collect { connection ->
                if (connection is ConnectionStateHolder.VerificationResult) {
                    val result = connection.data
                    // Only results for the connection-data input are handled; results for other
                    // inputs are ignored here.
                    if (result.input?.name == VerificationType.CONNECTION_DATA.value) {
                        // For example, a result with an error and required == null becomes an
                        // ERROR input with InputError(message, false).
                        val input = if (result.error != null) {
                            Input(
                                name = VerificationType.CONNECTION_DATA.value,
                                status = InputStatus.ERROR,
                                error = InputError(result.error.message, result.required ?: false),
                            )
                        } else {
                            Input(
                                name = VerificationType.CONNECTION_DATA.value,
                                status = InputStatus.SUCCESS,
                            )
                        }

                        // Replace the connection data input with the state reported by the socket
                        val list = mutableInputsFlow.value
                        // Order and all other entries are kept. If no entry has this name, the new
                        // list has the same contents; if several share the name, each is replaced.
                        mutableInputsFlow.value = list.map {
                            if (it.name == VerificationType.CONNECTION_DATA.value) {
                                input
                            } else {
                                it
                            }
                        }
                    }
                }

                if (connection is ConnectionStateHolder.JoinRoomCompleted) {
                    // A join-room event replaces the whole list, dropping any earlier per-input
                    // updates.
                    mutableInputsFlow.value = connection.inputs
                }
            }
        }
    }

    /**
     * A plain getter, so the holder's current flow is read on every access rather than cached like
     * the lazy properties.
     */
    val verificationFlow: VerificationFlow get() = prefetchDataHolder.verificationFlow

    fun setScreenName(screenName: String) {
        prefetchDataHolder.screenName = screenName
    }

    /**
     * Repeats the save done in initialize() so that later changes to the holder, such as the
     * screen name, reach the SavedStateHandle.
     */
    fun saveState() {
        prefetchDataSaveStateHandler.save(prefetchDataHolder, savedStateHandle)
    }

    private fun initialize() {
        prefetchDataSaveStateHandler.save(prefetchDataHolder, savedStateHandle)
        analyticsRegistry.start()

        if (FlavorHolder.flavor == FlavorType.PROD) {
            reporter.registerUncaughtExceptionHandler()
        }
        // The check avoids calling connect() again when the socket manager is already connected.
        if (!socketManager.isConnected()) {
            socketManager.connect()
        }
    }

    /**
     * Mirrors initialize(). The same flavor check pairs unregistering with registering, and the
     * holder is cleared only after the socket is disconnected.
     */
    override fun onCleared() {
        if (FlavorHolder.flavor == FlavorType.PROD) {
            reporter.unregisterUncaughtExceptionHandler()
        }
        socketManager.disconnect()
        prefetchDataHolder.clear()
        super.onCleared()
    }
}
