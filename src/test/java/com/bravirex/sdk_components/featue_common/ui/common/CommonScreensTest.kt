/*
 * Drives the SDK's shared screens through VerificationActivity under Robolectric, using flows
 * served for "common-client". startScreen starts a flow and waits until the prefetch screen is
 * gone. Each test then clicks its way on, or pushes a destination through activity.navigation, and
 * waits for the expected fragment with Flows.await. Results are checked on the shadow activity:
 * its result code, result intent, next started activity and whether it is finishing. click() idles
 * the main looper, so a click's effects are done before the next assertion.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.MetamapSdk
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.featue_common.ui.country_picker.CountryPickFragment
import com.bravirex.sdk_components.featue_common.ui.country_picker.CountryPickViewModel
import com.bravirex.sdk_components.featue_common.ui.country_picker.StateProvincePickFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.prefetch.DataPrefetchFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import errormapping.MediaErrorMapper
import example.AppProcess
import example.Flows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import selection.SelectionViewModel

@RunWith(RobolectricTestRunner::class)
class CommonScreensTest {

    @Before
    fun startProcess() = AppProcess.start()

    /**
     * Returns once the current fragment is no longer the prefetch screen, whatever screen the
     * flow's data lead to.
     */
    private fun startScreen(flowId: String = "common-flow"): VerificationActivity {
        val activity = Flows.start("common-client", flowId)
        Flows.await(activity) { it !is DataPrefetchFragment }
        return activity
    }

    /**
     * Clicks a view in the current fragment. The !! makes the test fail when there is no fragment
     * or no such view.
     */
    private fun click(activity: VerificationActivity, id: Int) {
        Flows.current(activity)!!.requireView().findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pastTheLastStepTheSuccessScreenReturnsTheVerificationIdToTheHost() {
        val activity = startScreen()
        val holder = AppComponentHolder.component().prefetchDataHolder()
        // The router's destination for the step count, one past the last step, must lead to the
        // success screen.
        activity.navigation.navigateTo(
            AppComponentHolder.component().router().destination(holder.verificationFlow.steps.size)
        )
        Flows.await(activity) { it is VerificationSuccessFragment }
        click(activity, R.id.doneButton)
        // Done returns RESULT_OK with the verification id under ARG_VERIFICATION_ID, then finishes
        // the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(holder.verificationId, shadowOf(activity).resultIntent.getStringExtra(MetamapSdk.ARG_VERIFICATION_ID))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFlowWithoutStepsShowsAttemptsExhaustedWhoseButtonClosesTheFlow() {
        // "common-empty" is a flow without steps.
        val activity = startScreen("common-empty")
        Flows.await(activity) { it is AttemptsExhaustedFragment }
        click(activity, R.id.btnAction)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun exitScreenContinueReturnsToTheStepAndCancelEndsTheFlow() {
        val activity = startScreen()
        val step = Flows.current(activity)
        // The close icon is looked up on the activity, not inside the step's fragment.
        activity.findViewById<View>(R.id.ivClose)!!.performClick()
        Flows.await(activity) { it is ExitFragment }
        click(activity, R.id.continueButton)
        // === checks that the very same fragment instance comes back, not a new copy of the step.
        Flows.await(activity) { it === step }
        activity.findViewById<View>(R.id.ivClose)!!.performClick()
        Flows.await(activity) { it is ExitFragment }
        click(activity, R.id.cancelButton)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backOnAStepsFirstScreenOpensTheExitScreenWhoseContinueReturnsToIt() {
        val activity = startScreen()
        click(activity, R.id.btnStart)
        val step = Flows.await(activity) { it !is StartVerificationFragment }
        // The back icon is hidden on a step's first screen, so only the system back is available
        // here.
        assertFalse(activity.findViewById<View>(R.id.ivBack)!!.isShown)
        // System back on the first screen opens the exit screen instead of leaving the step.
        activity.onBackPressedDispatcher.onBackPressed()
        Flows.await(activity) { it is ExitFragment }
        click(activity, R.id.continueButton)
        Flows.await(activity) { it === step }
    }

    @Test
    fun errorScreenRetryGoesBackAndACloseErrorEndsTheFlow() {
        val activity = startScreen()
        val step = Flows.current(activity)
        // OTHER's primary button must go back to the step. SOCKET_ERROR's primary button closes
        // the flow, which is why the activity is finishing after the loop.
        for (error in listOf(MediaVerificationError.OTHER, MediaVerificationError.SOCKET_ERROR)) {
            // MediaErrorMapper turns each error into the content of the error screen.
            activity.navigation.navigateTo(BaseErrorFragment.createNavigationCommand(MediaErrorMapper.map(error, activity)))
            Flows.await(activity) { it is BaseErrorFragment }
            click(activity, R.id.btnPrimary)
            if (error == MediaVerificationError.OTHER) Flows.await(activity) { it === step }
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun permissionDenialOpensTheAppSettings() {
        val activity = startScreen()
        activity.navigation.navigateTo(PermissionDenialInfoFragment.create(Manifest.permission.CAMERA))
        Flows.await(activity) { it is PermissionDenialInfoFragment }
        click(activity, R.id.btnGoToSettings)
        // The settings screen must be opened for this app's own package.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:${activity.packageName}", intent.dataString)
    }

    @Test
    fun theCountryPickerFiltersByTheSearchAndHandsTheChoiceBack() {
        val activity = startScreen()
        activity.navigation.navigateTo(CountryPickFragment.createDestination("Country"))
        val picker = Flows.await(activity) { it is CountryPickFragment }
        // Typing "mex" filters the list. Idling lets the filter run before the rows are counted.
        picker.requireView().findViewById<EditText>(R.id.etSearchCountry)!!.setText("mex")
        shadowOf(Looper.getMainLooper()).idle()
        val list = picker.requireView().findViewById<RecyclerView>(R.id.rvCountries)!!
        assertEquals(2, list.adapter!!.itemCount) // the "all countries" title and Mexico
        // Position 1 is Mexico, because position 0 holds the title.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Flows.await(activity) { it !is CountryPickFragment }
        // The choice is read from the CountryPickViewModel scoped to the activity.
        val state = ViewModelProvider(activity)[CountryPickViewModel::class.java].state.value
        assertEquals("MX", (state as CountryPickViewModel.UiState.Selected).country.code)
    }

    @Test
    fun theStatePickerListsTheUsStatesAndHandsTheChosenCodeBack() {
        val activity = startScreen()
        activity.navigation.navigateTo(StateProvincePickFragment.createNavigation(Country("US", "United States")))
        val picker = Flows.await(activity) { it is StateProvincePickFragment }
        val list = picker.requireView().findViewById<RecyclerView>(R.id.rvCountries)!!
        // The full list has 51 rows before any search.
        assertEquals(51, list.adapter!!.itemCount)
        // After "tex", the first row is picked, and SelectionViewModel must hand back its code,
        // TX.
        picker.requireView().findViewById<EditText>(R.id.etSearchCountry)!!.setText("tex")
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Flows.await(activity) { it !is StateProvincePickFragment }
        val state = ViewModelProvider(activity)[SelectionViewModel::class.java].regionState.value
        assertEquals("TX", (state as SelectionViewModel.State.RegionSelected).name)
    }
}
