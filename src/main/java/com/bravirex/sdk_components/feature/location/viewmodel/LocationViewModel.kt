/*
 * Gets GPS fixes from the Android LocationManager and uploads a location through
 * LocationUploadRepository, publishing progress as apiState and the user's permission answer as
 * permissionState. There are two ways to get a fix. In one, startLocationUpdates streams every fix
 * to a caller's callback while requestCurrentLocation arms a timer that ends that stream with
 * Timeout. In the other, fetchLocation waits for single fixes itself and uploads the first. The
 * timer, fetchLocation and submitLocation share requestJob, so starting any of them cancels
 * whichever was running.
 */
package com.bravirex.sdk_components.feature.location.viewmodel

import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callback.LocationCallback
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceFlowData
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.location.domain.repo.LocationUploadRepository
import dispatchers.DispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import location.LocationUpdateRuntimeRepo
import locationdata.LocationData
import locationdata.LocationDataFactory
import model.LocationRequestParams
import request.LocationRequest
import kotlin.coroutines.resume

/**
 * Fetches the device's location from [locationProvider] and uploads it for the location step.
 * [apiState] tells the fetch and upload; [permissionState] what the user said to the permission.
 */
class LocationViewModel(
    private val locationRepository: LocationUploadRepository,
    private val locationProvider: LocationManager,
    private val runtimeRepo: LocationUpdateRuntimeRepo,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    /**
     * Only upload sets Success and Error; the timer and fetchLocation set Timeout, and only
     * resetApiState sets LocationDisabled.
     */
    sealed class ApiState {
        object Idle : ApiState()
        object Loading : ApiState()
        data class Success(val location: LocationData) : ApiState()
        object Timeout : ApiState()

        /** No fix in hand and none being fetched: the user retries or skips. */
        object LocationDisabled : ApiState()
        data class Error(val error: VerificationError) : ApiState()
    }

    sealed class PermissionState {
        object AllowAccess : PermissionState()
        data class Granted(val permission: String) : PermissionState()
        data class Denied(val permission: String) : PermissionState()
        data class NeverAskAgain(val permission: String) : PermissionState()
    }

    private val _apiState = MutableStateFlow<ApiState>(ApiState.Idle)
    val apiState: StateFlow<ApiState> = _apiState.asStateFlow()

    private val _permissionState = MutableStateFlow<PermissionState>(PermissionState.AllowAccess)
    val permissionState: StateFlow<PermissionState> = _permissionState.asStateFlow()

    val mainDispatcher get() = dispatcherProvider.main

    /**
     * The listener of startLocationUpdates, kept so stopLocationUpdates removes exactly it;
     * nextFix's own listeners are not stored here.
     */
    private var updatesListener: LocationListener? = null
    private var requestJob: Job? = null

    /**
     * fetchTimeout is in milliseconds and timeoutSeconds in seconds, so both mean 30 s here.
     */
    fun defaultFlowData() = LocationIntelligenceFlowData(
        requiredAccuracy = 100f, fetchTimeout = 30_000L, timeoutSeconds = 30f, retryCount = 3, isMandatory = false,
    )

    fun isLocationUploaded(): Boolean = runtimeRepo.isLocationUploaded

    fun isPermissionRequested(): Boolean = runtimeRepo.isPermissionRequested

    fun updatePermissionState(state: PermissionState) {
        // Any answer but AllowAccess marks the permission as asked, and nothing here clears that
        // mark again.
        if (state != PermissionState.AllowAccess) runtimeRepo.isPermissionRequested = true
        _permissionState.value = state
    }

    /** Hands every fix to [callback], which keeps those within [requiredAccuracy] metres. */
    fun startLocationUpdates(callback: LocationCallback, requiredAccuracy: Float) {
        stopLocationUpdates()
        val listener = LocationListener { callback.onLocationChange(LocationDataFactory.create(it)) }
        try {
            // A minimum time and distance of zero ask for every GPS update, delivered on the main
            // thread's Looper.
            locationProvider.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
            // Stored only once the request succeeded, so a failed one leaves nothing to remove.
            updatesListener = listener
        } catch (e: Exception) {
            // No permission or no GPS provider
            callback.onLocationFetchException(e)
        }
    }

    fun stopLocationUpdates() {
        updatesListener?.let { locationProvider.removeUpdates(it) }
        updatesListener = null
    }

    /** Waits for a fix of the running updates; without one in time, the state is [ApiState.Timeout]. */
    fun requestCurrentLocation(request: LocationRequest) {
        requestJob?.cancel()
        requestJob = viewModelScope.launch {
            delay(request.timeout)
            stopLocationUpdates()
            _apiState.value = ApiState.Timeout
        }
    }

    fun cancelLocationRequest() {
        // Stops only the timer or fetch; updates from startLocationUpdates go on until
        // stopLocationUpdates is called.
        requestJob?.cancel()
    }

    /** The start screen's fetch: up to retryCount tries of [timeoutSeconds] each, then the upload. */
    fun fetchLocation(params: LocationRequestParams, timeoutSeconds: Float) {
        requestJob?.cancel()
        requestJob = viewModelScope.launch {
            _apiState.value = ApiState.Loading
            // There is at least one try even for a retryCount of 0. A retryCount of 3 with
            // timeoutSeconds 30f waits up to three times 30 000 ms before Timeout.
            repeat(params.retryCount.coerceAtLeast(1)) {
                val fix = try {
                    withTimeoutOrNull((timeoutSeconds * 1000).toLong()) { nextFix() }
                } catch (e: Exception) {
                    null
                }
                if (fix != null) {
                    upload(fix, isSkip = false, isTimedOut = false)
                    // Leaves the whole coroutine, so the Timeout below is not set after an upload.
                    return@launch
                }
            }
            _apiState.value = ApiState.Timeout
        }
    }

    /** Uploads [locationData]; a skip or a timed-out step sends the default location. */
    fun submitLocation(locationData: LocationData, isSkip: Boolean = false, isLocationProcessTimeOut: Boolean = false) {
        // Cancels a pending timer or fetch so its Timeout cannot overwrite this upload's result.
        requestJob?.cancel()
        requestJob = viewModelScope.launch { upload(locationData, isSkip, isLocationProcessTimeOut) }
    }

    fun resetApiState() {
        _apiState.value = ApiState.LocationDisabled
    }

    private suspend fun upload(locationData: LocationData, isSkip: Boolean, isTimedOut: Boolean) {
        _apiState.value = ApiState.Loading
        val result = locationRepository.uploadLocation(locationData, isSkip, isTimedOut)
        val error = result.error
        // Only a result with no error marks the location as uploaded for isLocationUploaded.
        if (error == null) runtimeRepo.isLocationUploaded = true
        _apiState.value = if (error == null) ApiState.Success(locationData) else ApiState.Error(error)
    }

    private suspend fun nextFix(): LocationData = suspendCancellableCoroutine { continuation ->
        val listener = object : LocationListener {
            override fun onLocationChanged(location: android.location.Location) {
                // The listener removes itself after the first location, so each call yields one
                // fix.
                locationProvider.removeUpdates(this)
                // The check skips resuming a continuation that was already cancelled, for example
                // by fetchLocation's timeout.
                if (continuation.isActive) continuation.resume(LocationDataFactory.create(location))
            }
        }
        locationProvider.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
        // Cancellation removes the listener too, so a try that timed out stops listening.
        continuation.invokeOnCancellation { locationProvider.removeUpdates(listener) }
    }

    override fun onCleared() {
        stopLocationUpdates()
    }
}
