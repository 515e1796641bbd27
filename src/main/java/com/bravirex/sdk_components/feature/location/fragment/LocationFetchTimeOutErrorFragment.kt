/*
 * Shows the screen reached after a location fetch times out, where the user can retry the fetch,
 * turn device location on, or skip with default coordinates. Location fixes and failures arrive
 * through the LocationCallback methods. Accepted fixes go to LocationViewModel, whose apiState
 * flow drives the loading dialog, the retry button, and navigation to the next step or to an error
 * screen. The retry and skip click listeners are attached only when the view model reports
 * LocationDisabled. If location is still off after the user returns from system settings, the
 * settings alert is shown again. lIFlowData is set in onCreate and must be set before any callback
 * or state handler reads it.
 */
package com.bravirex.sdk_components.feature.location.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.DrawableResourceIds
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentLocationFetchTimeoutErrorBinding
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceFlowData
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.location.viewmodel.LocationViewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import errorscreens.ErrorFactory
import permission.LocationPermissionManager
import callback.LocationCallback
import locationdata.LocationData
import locationdata.LocationDataFactory
import kotlinx.coroutines.launch
import navigation.Destination
import request.LocationRequest

/**
 * Implements LocationCallback so that fetchLocation can pass the fragment itself to
 * startLocationUpdates and receive fixes and errors.
 */
internal class LocationFetchTimeOutErrorFragment: BaseVerificationFragment(LayoutIds.metamap_fragment_location_fetch_timeout_error),
    LocationCallback {

    override val screenName = "locationFetchTimeOutErrorFragment"

    /**
     * Holds the latest fix that passed the accuracy check. Its accuracy seeds the next
     * startLocationUpdates call. While it is still null, 0f is passed instead.
     */
    private var lastLocationData: LocationData? = null

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var lIFlowData: LocationIntelligenceFlowData

    /**
     * Holds the loading dialog between calls. It is passed to toggleLoadingDialog and replaced by
     * the value that call returns, so a later call can act on the same dialog.
     */
    private var gpsDialog: Dialog? = null

    private val binding: MetamapFragmentLocationFetchTimeoutErrorBinding by viewBinding(
        MetamapFragmentLocationFetchTimeoutErrorBinding::bind
    )

    /**
     * Built through a factory because the view model needs repositories and a dispatcher provider
     * from AppComponentHolder. The !! throws if the system returns no LocationManager. The view
     * model is scoped to this fragment.
     */
    private val locationUploadViewModel: LocationViewModel by viewModels {
        viewModelFactory {
            initializer {
                LocationViewModel(
                    AppComponentHolder.component().repoModule.locationUploadRepo,
                    requireContext().getSystemService<LocationManager>()!!,
                    AppComponentHolder.component().repoModule.locationUpdateRuntimeRepo,
                    AppComponentHolder.component().appModule.coroutineDispatcherProvider
                )
            }
        }
    }

    /**
     * Resolved on first use. If context is null at that moment, the value is null and stays null.
     * The checks below compare against true, so a null manager counts as location disabled.
     */
    private val locationManager by lazy {
        context?.getSystemService<LocationManager>()
    }

    /**
     * Registered as a property initializer, during construction and before the fragment is
     * created, which registerForActivityResult requires. On return from settings it retries the
     * fetch if location is on, and shows the alert again if it is off.
     */
    private val resolutionForResult = registerResolutionLauncher(
        onGPSSettingOnHandler = ::handleRetryClick,
        onGPSSettingOFFHandler = ::showGPSSettingAlert
    )

    /**
     * Hides the back arrow, so the toolbar offers no way back from this screen.
     */
    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setBackImageVisible(toolbarBackImageVisibility = false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written by createNavigation. Without that argument, the view
        // model's defaults are used.
        lIFlowData = requireArguments().getParcelable("argLocationIntelligenceKey") ?: locationUploadViewModel.defaultFlowData()
    }

    /**
     * For example, with requiredAccuracy 50, a fix with accuracy 30 is accepted. A fix with
     * accuracy 80, or with null accuracy, is ignored and updates keep running.
     */
    override fun onLocationChange(locationData: LocationData) {
        val accuracy = locationData.accuracy
        // Only accept a location whose accuracy is within the configured threshold
        if (accuracy != null && accuracy <= lIFlowData.requiredAccuracy) {
            // Closes the loading dialog and stops location updates before the upload starts.
            resetLoadingState()
            lastLocationData = locationData
            // A fix obtained here came after the fetch timed out, and is saved flagged so.
            locationUploadViewModel.submitLocation(
                locationData = locationData,
                isLocationProcessTimeOut = true
            )
        }

    }

    /**
     * Every fetch failure is handled the same way, by sending the user to the settings prompt,
     * whatever the exception is.
     */
    override fun onLocationFetchException(exception: Exception) {
        showGPSSettingAlert()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeApiState()

    }

    /**
     * Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
     * restarts with a new view.
     */
    private fun observeApiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            locationUploadViewModel.apiState.collect { apiState ->
                when (apiState) {
                    is LocationViewModel.ApiState.Loading -> showLoadingState(true)
                    is LocationViewModel.ApiState.Error -> handleApiError(apiState.error.type)
                    is LocationViewModel.ApiState.Success -> handleApiSuccess()
                    is LocationViewModel.ApiState.Idle -> showIdleState()
                    is LocationViewModel.ApiState.LocationDisabled -> showLocationDisabledState()
                    else -> showIdleState()
                }
            }
        }
    }

    /**
     * Handles Idle and any state not matched above. It also re-enables retry, which fetchLocation
     * disables.
     */
    private fun showIdleState() {
        locationUploadViewModel.resetApiState()
        showLoadingState(false)
        binding.btnRetry.isEnabled = true
    }

    private fun handleRetryClick() {
        fetchLocation()
    }

    private fun setupSkipButton() = with(binding) {
        utvSkip.setOnClickListener { onSkipClick(it) }
    }

    /**
     * Reached only after showLocationDisabledState has attached the listener, and that state hides
     * the skip button for mandatory flows.
     */
    private fun onSkipClick(view: View) {
        val timestamp = LocationPermissionManager.currentTimestamp()
        val lat = LocationPermissionManager.defaultLatitude()
        val lon = LocationPermissionManager.defaultLongitude()
        // The skip path uploads coordinates read from LocationPermissionManager and flags the process as
        // timed out.
        locationUploadViewModel.submitLocation(
            locationData = LocationDataFactory.create(
                        latitude = lat,
                        longitude = lon,
                        timestamp = timestamp
            ),
            isLocationProcessTimeOut = true
        )

    }

    /**
     * The dialog cannot be cancelled, so OK is the only way to close it, and OK opens the location
     * settings screen.
     */
    private fun showGPSSettingAlert(): AlertDialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setCancelable(false)
        builder.setMessage(
            getString(
                StringResourceIds.metamap_location_intelligence_gps_dialog_message
            )
        )
        builder.setCancelable(false)
        builder.setPositiveButton(
            getString(StringResourceIds.metamap_lable_ok)
        ) { dialog, which ->
            onGpsDialogOk(dialog, which)
        }
        val alert = builder.create()
        alert.show()
        return alert
    }

    private fun onGpsDialogOk(dialog: DialogInterface, which: Int) {
        // The outcome comes back through resolutionForResult, whose callback looks at the location
        // setting rather than the activity result code.
        val intent = Intent(ACTION_LOCATION_SOURCE_SETTINGS)
        this.resolutionForResult.launch(intent)
    }

    /**
     * Location updates are started first. The loading dialog, the disabled retry button and the
     * one-shot request using the flow's fetchTimeout happen only when location is enabled.
     */
    private fun fetchLocation() {
        locationUploadViewModel.startLocationUpdates(this, lastLocationData?.accuracy ?: 0f)
        if (locationManager?.let { LocationPermissionManager.isLocationEnabled(it) } == true) {
            showLoadingState(true)
            binding.btnRetry.isEnabled = false
            locationUploadViewModel.requestCurrentLocation(LocationRequest(lIFlowData.fetchTimeout))

        }
    }

    private fun resetLoadingState() {
        showLoadingState(false)
        locationUploadViewModel.stopLocationUpdates()
    }

    /**
     * Swaps in the disabled-location icon and wires up retry. Skip is shown only for non-mandatory
     * flows.
     */
    private fun showLocationDisabledState() {
        binding.apply {
            ivLocationIcon.setImageResource(DrawableResourceIds.metamap_ic_location_disabled)
            utvSkip.visibility = if (lIFlowData.isMandatory) {
                View.GONE
            } else {
                View.VISIBLE
            }
            btnRetry.setOnClickListener { onRetryViewClick(it) }
        }
        setupSkipButton()
    }

    private fun onRetryViewClick(view: View) {
        handleRetryClick()
    }

    /**
     * Restores the idle UI, opens an error screen built from the error's title, subtitle and
     * button label, and then cancels any pending location request.
     */
    private fun handleApiError(error: MediaVerificationError) {
        showLoadingState(false)
        locationUploadViewModel.resetApiState()
        binding.btnRetry.isEnabled = true
        navigation.navigateTo(
            BaseErrorFragment.createNavigationCommand(
                ErrorFactory.create(
                    title = getString(error.title),
                    message = getString(error.subtitle),
                    buttonText = getString(error.primaryButtonLabel),
                    error = error
                )
            )
        )
        locationUploadViewModel.cancelLocationRequest()
    }

    /**
     * Resets the state and the retry button before moving on, so the screen is back to idle if the
     * user returns to it.
     */
    private fun handleApiSuccess() {
        showLoadingState(false)
        locationUploadViewModel.resetApiState()
        binding.btnRetry.isEnabled = true
        navigation.openNextStep()
    }

    /**
     * Each call passes the current dialog in and keeps the one returned, so showing and hiding
     * stay paired on the same instance.
     */
    private fun showLoadingState(show: Boolean) {
        gpsDialog = LocationPermissionManager.toggleLoadingDialog(
            this, gpsDialog, show, appearanceManager
        )
    }

    private fun registerResolutionLauncher(
        onGPSSettingOnHandler: () -> Unit,
        onGPSSettingOFFHandler: () -> Unit
    ): ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onResolutionResult(
            onGPSSettingOnHandler = onGPSSettingOnHandler,
            onGPSSettingOFFHandler = onGPSSettingOFFHandler,
            result = result
        )
    }

    /**
     * The result contents are ignored. Only the location setting, read through locationManager,
     * decides which handler runs.
     */
    private fun onResolutionResult(
        onGPSSettingOnHandler: () -> Unit,
        onGPSSettingOFFHandler: () -> Unit,
        result: ActivityResult,
    ) {
        // Retry when location got enabled in the settings screen, otherwise ask again
        if (locationManager?.let { LocationPermissionManager.isLocationEnabled(it) } == true) {
            onGPSSettingOnHandler.invoke()
        } else {
            onGPSSettingOFFHandler.invoke()
        }
    }

    companion object {
        /**
         * The bundle key must match the one read in onCreate. A null flowData is stored as null,
         * which makes onCreate fall back to the view model's default flow data.
         */
        fun createNavigation(flowData: LocationIntelligenceFlowData?): Destination {
            val args = bundleOf(
                "argLocationIntelligenceKey" to flowData
            )
            return Destination(
                IdIds.toLocationFetchTimeOutError,
                args
            )
        }
    }
}
