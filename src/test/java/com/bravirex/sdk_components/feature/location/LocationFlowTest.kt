/*
 * Drives the location step and the IP check against the stub server: a GPS fix, a fetch timeout
 * with retry and skip, a permission denied on a mandatory step, and the VPN screen. start presses
 * Start before the location permission is granted, and fix feeds a GPS location to the activity's
 * location manager. Timeouts are reached by moving the main looper six seconds on. The VPN tests
 * write the addresses to flag into vpnFile, which noVpn deletes after every test.
 */
package com.bravirex.sdk_components.feature.location

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.iprestrictions.fragment.VpnDetectedFragment
import com.bravirex.sdk_components.feature.location.fragment.LocationFetchTimeOutErrorFragment
import com.bravirex.sdk_components.feature.location.fragment.VerifyLocationFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import example.AppProcess
import example.Flows
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Against stubs/server/flows/location.json (location step, then IP check), location-mandatory.json and location-vpn.json (an optional IP check). */
@RunWith(RobolectricTestRunner::class)
class LocationFlowTest {

    /**
     * Getters, so each access reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val locationManager get() = app.getSystemService(LocationManager::class.java)!!

    /** The addresses that the stub server flags as a VPN, read at each check. */
    private val vpnFile = File("target/stub-server/vpn.txt")

    @Before
    fun startProcess() {
        AppProcess.start()
        // Location and the GPS provider are on in every test, so only the permission and the fixes
        // vary.
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun noVpn() {
        vpnFile.delete()
    }

    /** Past the start screen without the permission (so it fetches nothing), then granted as on the location screen. */
    private fun start(clientId: String, flowId: String): VerificationActivity {
        val activity = Flows.start(clientId, flowId)
        Flows.await(activity) { it is StartVerificationFragment }
        click(activity, R.id.btnStart)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return activity
    }

    private fun locationScreenAsksToContinue(): VerificationActivity {
        val activity = start("location-client", "location-flow")
        Flows.await(activity) { it is VerifyLocationFragment }
        click(activity, R.id.btnAction)
        return activity
    }

    /** A fix from the GPS, as the screen's location manager (the activity's) gets it. */
    private fun fix(activity: VerificationActivity, accuracy: Float) {
        shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 19.43
            longitude = -99.13
            this.accuracy = accuracy
            time = System.currentTimeMillis()
        })
    }

    /**
     * Six seconds of looper time, enough for the location fetch to time out, as the timeout screen
     * that follows shows.
     */
    private fun timeOut() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

    private fun click(activity: VerificationActivity, id: Int) = activity.findViewById<View>(id)!!.performClick()

    @Test
    fun aFixWithinTheAccuracyIsUploadedAndTheFlowPassesTheIpCheckToTheEnd() {
        val activity = locationScreenAsksToContinue()
        // An accuracy of 10 metres passes the location step, and the IP check that follows passes
        // too, ending on success.
        fix(activity, 10f)
        Flows.await(activity) { it is VerificationSuccessFragment }
    }

    @Test
    fun withThePermissionTheStartScreenUploadsTheFixAndTheLocationStepIsPassedBy() {
        // Granted before Start, so the start screen fetches and uploads the fix itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Flows.start("location-client", "location-flow")
        Flows.await(activity) { it is StartVerificationFragment }
        click(activity, R.id.btnStart)
        fix(activity, 10f)
        Flows.await(activity) { it is VerificationSuccessFragment }
        // The start screen keeps the fix it uploaded, so that a later Start fetches none
        assertEquals(19.43, activity.navigation.locationResult!!.latitude, 0.0)
    }

    @Test
    fun noFixInTimeShowsTheTimeoutScreenWhoseRetryUploadsTheNextFix() {
        val activity = locationScreenAsksToContinue()
        timeOut()
        Flows.await(activity) { it is LocationFetchTimeOutErrorFragment }
        click(activity, R.id.btnRetry)
        fix(activity, 10f)
        Flows.await(activity) { it is VerificationSuccessFragment }
        // The fix came after the fetch timed out, and the upload says so
        val id = AppComponentHolder.component().prefetchDataHolder().verificationId
        val upload = File("target/stub-server/server.log").readLines().single { it.startsWith("$id location ") }
        // The log line for this verification's location upload must carry accuracy 10 and timedOut
        // true.
        assertTrue(upload, upload.contains("\"accuracy\":10,") && upload.contains("\"timedOut\":true"))
    }

    @Test
    fun aRetryThatTimesOutAgainLeavesTheSkipWhichGoesOnWithoutALocation() {
        val activity = locationScreenAsksToContinue()
        timeOut()
        Flows.await(activity) { it is LocationFetchTimeOutErrorFragment }
        click(activity, R.id.btnRetry)
        timeOut()
        // After the second timeout the retry button is enabled again, and the skip beside it goes
        // on with no location.
        Flows.await(activity) { activity.findViewById<View>(R.id.btnRetry)!!.isEnabled }
        click(activity, R.id.utvSkip)
        Flows.await(activity) { it is VerificationSuccessFragment }
    }

    @Test
    fun aPermissionDeniedForGoodOnAMandatoryStepLeavesNoSkipButTheAppSettings() {
        val activity = Flows.start("location-mandatory-client", "location-mandatory-flow")
        Flows.await(activity) { it is StartVerificationFragment }
        click(activity, R.id.btnStart)
        Flows.await(activity) { it is VerifyLocationFragment }
        val request = shadowOf(activity).lastRequestedPermission
        // Denying on the mandatory flow turns the screen into its could-not-access state.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val title = app.getString(R.string.metamap_could_not_access_location)
        Flows.await(activity) { activity.findViewById<TextView>(R.id.tvTitle)!!.text == title }
        assertFalse(activity.findViewById<View>(R.id.utvSkip)!!.isShown)
        click(activity, R.id.btnAction)
        // With no skip offered, the action button opens this app's details in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    private fun vpnScreen(): VerificationActivity {
        // Loopback in IPv4, IPv6 and IPv4-mapped IPv6 form, covering each way the client's address
        // can be written.
        vpnFile.writeText("127.0.0.1 ::1 ::ffff:127.0.0.1")
        val activity = start("vpn-client", "vpn-flow")
        // Ready once the check has finished, which hides the loader, and try again is offered.
        Flows.await(activity) { it is VpnDetectedFragment && checked(activity) && tryAgain(activity).visibility == View.VISIBLE }
        return activity
    }

    private fun tryAgain(activity: VerificationActivity) = activity.findViewById<View>(R.id.btnActionTryAgain)!!

    private fun checked(activity: VerificationActivity) = activity.findViewById<View>(R.id.pbLoading)!!.visibility == View.GONE

    @Test
    fun aVpnAddressShowsTheVpnScreenWhoseTryAgainChecksUntilNoAttemptIsLeft() {
        val activity = vpnScreen()
        tryAgain(activity).performClick() // one check left after this one
        Flows.await(activity) { checked(activity) && tryAgain(activity).visibility == View.VISIBLE }
        tryAgain(activity).performClick()
        // After the last check, try again is hidden because no attempt is left.
        Flows.await(activity) { checked(activity) && tryAgain(activity).visibility == View.GONE }
    }

    @Test
    fun theVpnScreenOfAnOptionalIpCheckOffersBackNotClose() {
        val activity = vpnScreen()
        // The IP check is optional in this flow, so the screen offers back and hides close.
        assertTrue(activity.findViewById<View>(R.id.btnBack)!!.isShown)
        assertFalse(activity.findViewById<View>(R.id.btnClose)!!.isShown)
    }

    @Test
    fun theVpnScreensTryAgainGoesOnOnceTheServerNoLongerFlagsTheAddress() {
        val activity = vpnScreen()
        // No addresses are flagged now, so the next check passes and the flow goes on to the end.
        vpnFile.delete()
        tryAgain(activity).performClick()
        Flows.await(activity) { it is VerificationSuccessFragment }
    }
}
