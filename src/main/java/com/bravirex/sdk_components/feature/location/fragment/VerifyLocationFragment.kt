/*
 * Runs a location verification step: it asks for the fine location permission, shows the screen
 * state that matches the permission result, then collects a location fix that is accurate enough
 * and submits it through LocationViewModel. Starting in onViewCreated, the fragment collects two
 * flows from the view model, permissionState and apiState. Each permission emission rebinds the
 * same views: icon, title, description, action button and skip link. The permission launcher
 * callbacks and onStart push permission states into the view model. The Continue button, or a
 * return from the system location settings, starts location updates and a current-location
 * request, and fixes arrive through the LocationCallback overrides. An upload success opens the
 * next step, while errors and timeouts navigate to error screens and re-enable the action button.
 */
package com.bravirex.sdk_components.feature.location.fragment

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceFlowData
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.location.viewmodel.LocationViewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import callback.LocationCallback
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVerifyLocationBinding
import navigation.Destination
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import errorscreens.ErrorFactory
import kotlinx.coroutines.launch
import locationdata.LocationData
import locationdata.LocationDataFactory
import permission.LocationPermissionManager
import request.LocationRequest

class VerifyLocationFragment : BaseVerificationFragment(R.layout.metamap_fragment_verify_location),
    LocationCallback {

    override val screenName: String = "LocationFragment"

    private val binding: MetamapFragmentVerifyLocationBinding by viewBinding(MetamapFragmentVerifyLocationBinding::bind)

    /**
     * The view model is built on first access with dependencies from AppComponentHolder, so that
     * access needs an attached context. The LocationManager from getSystemService is
     * force-unwrapped, so creation throws if the service is unavailable.
     */
    private val locationUploadViewModel: LocationViewModel by viewModels {
        viewModelFactory {
            initializer {
                LocationViewModel(
                    AppComponentHolder.component().repoModule.locationUploadRepo,
                    ContextCompat.getSystemService(requireContext(), LocationManager::class.java)!!,
                    AppComponentHolder.component().repoModule.locationUpdateRuntimeRepo,
                    AppComponentHolder.component().appModule.coroutineDispatcherProvider
                )
            }
        }
    }

    /**
     * Read once, from the same argument key that createNavigation writes. If the fragment was
     * opened with a null flowData, or with no argument at all, the view model's defaultFlowData is
     * used instead.
     */
    private val locationIntelligenceFlowMetadata: LocationIntelligenceFlowData by lazy {
        requireArguments().getParcelable<LocationIntelligenceFlowData>("argLocationIntelligenceKey")
            ?: locationUploadViewModel.defaultFlowData()
    }

    /**
     * Registered while the fragment is constructed. Each outcome maps to a PermissionState that is
     * pushed into the view model, and observePermissionState turns that state into a screen.
     */
    private val permissionManager = LocationPermissionManager.registerPermissionLauncher(
        fragment = this,
        permission = locationPermission,
        onGranted = ::updatePermissionGranted,
        onDenied = ::updatePermissionDeny,
        onNeverAskAgain = ::updateNeverAskAgain
    )

    /**
     * Holds whichever dialog toggleLoadingDialog last returned, so the next toggle can act on the
     * same instance.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Resolved lazily and cached. If there is no context at first access, it stays null, and every
     * enabled-location check then treats location as unavailable.
     */
    private val locationManager: LocationManager? by lazy {
        context?.let { ContextCompat.getSystemService(it, LocationManager::class.java) }
    }

    /**
     * Registered as a property initializer, because activity result launchers must exist before
     * the fragment is created. The result of the settings screen is handled in onSettingsResult.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onSettingsResult(it) }

    @VisibleForTesting
    fun handleApiError(error: MediaVerificationError) {
        // Hides the loading dialog and cancels the pending location request before leaving for the
        // error screen.
        showLoadingState(false)
        locationUploadViewModel.cancelLocationRequest()

        val navigationCommand = BaseErrorFragment.createNavigationCommand(
            ErrorFactory.create(
                iconRes = error.iconRes,
                title = getString(error.title),
                message = getString(error.subtitle),
                buttonText = getString(error.primaryButtonLabel),
                error = error
            )
        )
        navigation.navigateTo(navigationCommand)
        // Re-enables the button that refreshLocation disabled, so the user can retry after
        // returning.
        binding.btnAction.setEnabled(true)
    }

    @VisibleForTesting
    fun handleApiSuccess() {
        showLoadingState(false)
        locationUploadViewModel.cancelLocationRequest()
        navigation.openNextStep()
    }

    @VisibleForTesting
    fun showTimeoutError() {
        // Uses the same cleanup as the error path. Unlike the Error branch in observeApiState, the
        // API state is reset here, after navigating to the timeout screen built from the current
        // flow data.
        showLoadingState(false)
        locationUploadViewModel.cancelLocationRequest()

        val navigationCommand = LocationFetchTimeOutErrorFragment.createNavigation(locationIntelligenceFlowMetadata)
        navigation.navigateTo(navigationCommand)
        locationUploadViewModel.resetApiState()
        binding.btnAction.setEnabled(true)
    }

    private fun onSettingsResult(result: ActivityResult) {
        // The activity result code is ignored; only the current state of the location service
        // matters. If locationManager is null, the result counts as disabled and nothing happens.
        val isEnabled = locationManager?.let {
            LocationPermissionManager.isLocationEnabled(it)
        } ?: false
        if (isEnabled) {
            refreshLocation()
        }
    }

    @VisibleForTesting
    fun updatePermissionGranted(permission: String) {
        locationUploadViewModel.updatePermissionState(LocationViewModel.PermissionState.Granted(permission))
    }

    @VisibleForTesting
    fun updatePermissionDeny(permission: String) {
        locationUploadViewModel.updatePermissionState(LocationViewModel.PermissionState.Denied(permission))
    }

    @VisibleForTesting
    fun updateNeverAskAgain(permission: String) {
        locationUploadViewModel.updatePermissionState(LocationViewModel.PermissionState.NeverAskAgain(permission))
    }

    /**
     * The dialog cannot be dismissed by cancelling. Its only button opens the system location
     * source settings through settingsLauncher, so the return lands in onSettingsResult.
     */
    private fun showGpsDialog(): AlertDialog {
        return AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setMessage(getString(R.string.metamap_location_intelligence_gps_dialog_message))
            .setCancelable(false)
            .setPositiveButton(
                getString(R.string.metamap_lable_ok)
            ) { _, _ ->
                val gpsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                settingsLauncher.launch(gpsIntent)
            }
            .create()
            .also { it.show() }
    }

    private fun startLocationUpdates(callback: LocationCallback) {
        // The same requiredAccuracy is checked again in onLocationChange before any fix is
        // submitted.
        val requiredAccuracy = locationIntelligenceFlowMetadata.requiredAccuracy
        locationUploadViewModel.startLocationUpdates(callback, requiredAccuracy)
    }

    private fun stopLocationUpdates() {
        locationUploadViewModel.stopLocationUpdates()
    }

    private fun requestCurrentLocation() {
        // The request carries the flow's fetchTimeout.
        val locationRequest = LocationRequest(locationIntelligenceFlowMetadata.fetchTimeout)
        locationUploadViewModel.requestCurrentLocation(locationRequest)
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // Hides the back arrow, so this step offers no back navigation from the toolbar.
        toolbar.setBackImageVisible(false)
    }

    private fun observePermissionState() {
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            locationUploadViewModel.permissionState.collect { permissionState ->
                when (permissionState) {
                    is LocationViewModel.PermissionState.AllowAccess -> showAllowAccessState()
                    is LocationViewModel.PermissionState.Granted -> showContinueState()
                    is LocationViewModel.PermissionState.Denied -> showGrantAccessState()
                    is LocationViewModel.PermissionState.NeverAskAgain -> showLocationDisabledState()
                }
            }
        }
    }

    private fun observeApiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Loading only shows the dialog, and any state not listed here is ignored. An Error is
            // reset right after it is handled.
            locationUploadViewModel.apiState.collect { apiState ->
                when (apiState) {
                    is LocationViewModel.ApiState.Loading -> showLoadingState(true)

                    is LocationViewModel.ApiState.Success -> handleApiSuccess()

                    is LocationViewModel.ApiState.Error -> {
                        handleApiError(apiState.error.type)
                        locationUploadViewModel.resetApiState()
                    }

                    is LocationViewModel.ApiState.Timeout -> showTimeoutError()

                    else -> {}
                }
            }
        }
    }

    private fun showLoadingState(show: Boolean) {
        // The helper receives the current dialog and returns the one to keep. Storing that result
        // back lets a later call with show set to false act on the dialog shown earlier.
        loadingDialog = LocationPermissionManager.toggleLoadingDialog(
            fragment = this,
            dialog = loadingDialog,
            show = show,
            appearanceManager = appearanceManager
        )
    }

    @VisibleForTesting
    fun showGrantAccessState() {
        // Updates are stopped before the denied screen is bound, so no fix is submitted while
        // access is refused.
        stopLocationUpdates()
        bindGrantAccessState()
    }

    private fun bindGrantAccessState() {
        with(binding) {
            ivLocation.setImageResource(R.drawable.metamap_ic_location_disabled)
            // The skip link shows only when the flow is not mandatory.
            utvSkip.isVisible = !locationIntelligenceFlowMetadata.isMandatory

            // tvTitle is not set in this state, so it keeps the text left by the previous state.
            btnAction.text = getString(R.string.metamap_grant_location_access)
            tvDescription.text =
                getString(R.string.metamap_location_disabled_desc)
                // The click relaunches the permission request, but only while the permission is
                // still missing.
                btnAction.setOnClickListener {
                    requestLocationPermission()
                }
            bindSkipButton(this)
        }
    }

    @VisibleForTesting
    fun showLocationDisabledState() {
        stopLocationUpdates()
        bindLocationDisabledState()
    }

    /**
     * Used for NeverAskAgain. Android no longer shows the permission prompt in that case, so the
     * button opens the app's settings page instead. onStart then re-checks the permission when the
     * user comes back.
     */
    private fun bindLocationDisabledState() {
        with(binding) {
            ivLocation.setImageResource(R.drawable.metamap_ic_location_disabled)
            utvSkip.isVisible = !locationIntelligenceFlowMetadata.isMandatory

            tvTitle.text =getString(R.string.metamap_could_not_access_location)

            tvDescription.text = getString(R.string.metamap_location_disabled_desc_never_ask_again)

            btnAction.text = getString(R.string.metamap_open_location_settings)

            btnAction.setOnClickListener {
                LocationPermissionManager.openAppSettings(fragment = this@VerifyLocationFragment)
            }
            bindSkipButton(this)
        }
    }

    @VisibleForTesting
    fun showAllowAccessState() {
        // This state does not touch utvSkip or its listener. Its button launches the permission
        // request without checking whether the permission is already held.
        binding.apply {
            ivLocation.setImageResource(R.drawable.metamap_ic_location_verification_step)
            tvTitle.text = getString(R.string.metamap_please_allow_location_access)
            tvDescription.text = getString(R.string.metamap_enable_location_desc)

            btnAction.text = getString(R.string.metamap_allow_locaiton_access)
            btnAction.setOnClickListener {
                permissionManager.launch(locationPermission)
            }
        }
    }

    @VisibleForTesting
    fun showContinueState() {
        bindContinueState()
    }

    private fun bindContinueState() {
        with(binding) {
            ivLocation.setImageResource(R.drawable.metamap_ic_location_verification_step)
            utvSkip.isVisible = !locationIntelligenceFlowMetadata.isMandatory

            tvTitle.text = getString(
                R.string.metamap_thankyou_providing_location
            )
            tvDescription.text = getString(R.string.metamap_can_proceed_verification)

            btnAction.text = getString(R.string.metamap_label_continue)
            // Continue starts the location fetch rather than navigating; navigation happens only
            // once apiState reports Success.
            btnAction.setOnClickListener {
                refreshLocation()
            }
            bindSkipButton(this)
        }
    }

    @VisibleForTesting
    override fun onLocationChange(locationData: LocationData) {
        // For example, with requiredAccuracy 50, a fix with accuracy 30 is submitted, while one
        // with accuracy 80 or null is ignored and updates keep running. Updates are stopped before
        // the upload starts.
        if (locationData.accuracy != null &&
            locationData.accuracy!! <= locationIntelligenceFlowMetadata.requiredAccuracy
        ) {
            stopLocationUpdates()
            locationUploadViewModel.submitLocation(locationData)
        }
    }

    @VisibleForTesting
    override fun onLocationFetchException(exception: Exception) {
        // Only reacts when the location service is off; other exceptions are ignored here. If
        // locationManager is null, the comparison with false fails, so no dialog is shown.
        if (locationManager?.let { LocationPermissionManager.isLocationEnabled(it) } == false) {
            showGpsDialog()
        }
    }

    private fun refreshLocation() {
        // Updates start whether or not location is enabled. The loading dialog, the disabled
        // button and the timed request are used only when the service is on.
        startLocationUpdates(this)
        if (locationManager?.let { LocationPermissionManager.isLocationEnabled(it) } == true) {
            binding.btnAction.isEnabled = false
            showLoadingState(true)
            requestCurrentLocation()
        }
    }

    private fun bindSkipButton(binding: MetamapFragmentVerifyLocationBinding) {
        // Skipping submits a location built from default coordinates and the current timestamp,
        // with isSkip set, so it goes through the same apiState handling as a real fix.
        binding.utvSkip.setOnClickListener {
            val timestamp = LocationPermissionManager.currentTimestamp()
            val latitude = LocationPermissionManager.defaultLatitude()
            val longitude = LocationPermissionManager.defaultLongitude()
            locationUploadViewModel.submitLocation(
                LocationDataFactory.create(
                    latitude = latitude,
                    longitude = longitude,
                    timestamp = timestamp
                ),
                isSkip = true
            )
        }
    }

    private fun requestLocationPermission() {
        // Does nothing if the permission is already held.
        if (!LocationPermissionManager.hasLocationPermission(requireContext())) {
            permissionManager.launch(locationPermission)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives recreated fragments, so a step whose location was already
        // uploaded is passed straight to the next step.
        if (locationUploadViewModel.isLocationUploaded()) {
            navigation.openNextStep()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observePermissionState()
        observeApiState()
    }

    /**
     * Runs on every start, including a return from app settings. Without the permission, the
     * request is launched only if the view model has not recorded an earlier request. With the
     * permission, Granted is pushed, which binds the Continue state.
     */
    override fun onStart() {
        super.onStart()
        if (!LocationPermissionManager.hasLocationPermission(requireContext())) {
            if (!locationUploadViewModel.isPermissionRequested()) {
                permissionManager.launch(locationPermission)
            }
        } else {
            locationUploadViewModel.updatePermissionState(
                LocationViewModel.PermissionState.Granted(locationPermission)
            )
        }
    }

    companion object {
        /**
         * The single permission used by the launcher, the permission checks and the state objects.
         */
        const val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION

        /**
         * Puts flowData under the key read by locationIntelligenceFlowMetadata; a null value makes
         * that property fall back to defaultFlowData.
         */
        fun createNavigation(flowData: LocationIntelligenceFlowData?): Destination {
            return Destination(
                R.id.toVerifyLocation,
                bundleOf("argLocationIntelligenceKey" to flowData)
            )
        }
    }
}
