package com.bravirex.sdk_components.featue_common.navigation

import android.app.Activity
import android.content.Intent
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import locationdata.LocationData
import modules.NavigationDestinationFactory
import navigation.Destination

/**
 * Moves the flow between its screens in the activity's nav host; [verificationRouter] says which
 * screen each step opens.
 */
class MetamapNavigation(
    private val activity: VerificationActivity,
    private val verificationRouter: NavigationDestinationFactory
) {
    private var stepIndex = -1

    /** The location that the flow fetched; while null the start screen fetches one. */
    var locationResult: LocationData? = null

    private val navController: NavController
        get() = (activity.supportFragmentManager.findFragmentById(IdIds.nav_host_fragment) as NavHostFragment).navController

    fun navigateTo(destination: Destination) {
        navController.navigate(destination.actionId, destination.args)
    }

    /**
     * Opens the flow's next step, or the success screen after the last one. Back on a step's first
     * screen leaves through the exit screen.
     */
    fun openNextStep() {
        stepIndex++
        navigateTo(verificationRouter.destination(stepIndex).apply {
            args.putBoolean(BaseVerificationFragment.ARG_NEW_STEP_STARTED, true)
        })
    }

    /** A returning user goes on to the steps that the reused verification does not hold. */
    fun continueReusage() = openNextStep()

    /** Pops one screen; the first screen closes the flow. */
    fun back() {
        if (!navController.popBackStack()) exit()
    }

    /** Leaves a picker or dialog screen for the flow screen under it. */
    fun proceed() {
        navController.popBackStack()
    }

    fun openLanguageSelection() = navigateTo(Destination(R.id.toLanguageSelect))

    /** Back to the start screen, before the flow's first step (the caller recreates the activity in the language chosen). */
    fun reset() {
        stepIndex = -1
        navController.popBackStack(R.id.startVerificationFragment, false)
    }

    fun currentScreenName(): String? = AppComponentHolder.prefetchComponent().prefetchDataHolder().screenName

    /** The user left the flow. */
    fun exit() = end(Activity.RESULT_CANCELED, null)

    /** The flow cannot go on. */
    fun close() = end(Activity.RESULT_CANCELED, null)

    /** The verification is done. */
    fun finish() = end(Activity.RESULT_OK, verificationRouter.result())

    private fun end(resultCode: Int, data: Intent?) {
        activity.setResult(resultCode, data)
        activity.finish()
    }
}
