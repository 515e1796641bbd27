/*
 * Runs the verification flow in one activity whose layout holds a shared toolbar, a powered-by
 * view and a navigation host fragment. On creation it shows a toast and finishes when the root
 * detector reports a rooted device, hides the toolbar's close, language and back controls, and
 * wires the language and exit actions to navigation and click analytics. A lifecycle callback on
 * the nav host's child fragment manager passes the toolbar and powered-by view to each started
 * fragment that implements ToolbarHost. The callback is removed in onPause, but only while the
 * activity is finishing.
 */
package com.bravirex.sdk_components.featue_common.ui.verification

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.StringResourceIds
import analytics.Analytics
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import com.bravirex.sdk_components.featue_common.locale.LocaleWrapper
import com.bravirex.sdk_components.featue_common.navigation.MetamapNavigation
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.common.ToolbarHost
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

class VerificationActivity : AppCompatActivity(LayoutIds.metamap_activity_verification) {

    private val toolbar by lazy { findViewById<MetamapToolbar>(IdIds.toolbar)!! }
    private val poweredBy by lazy { findViewById<View>(IdIds.llPoweredBy)!! }
    /**
     * Null when no fragment has the nav_host_fragment id, in which case the safe calls below skip
     * both registering and unregistering the callbacks.
     */
    private val childFragmentManager by lazy {
        supportFragmentManager.findFragmentById(IdIds.nav_host_fragment)?.childFragmentManager
    }
    private val prefetchDataHolder: PrefetchDataHolder by lazy {
        AppComponentHolder.prefetchComponent().prefetchDataHolder()
    }
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
            if (fragment is ToolbarHost) {
                // The prefetched colour is set before initToolbar runs, so the fragment's own
                // toolbar setup runs with the colour already in place.
                if (prefetchDataHolder.hasData()) {
                    val toolbarColor = prefetchDataHolder.appearanceData.toolbarColor
                    toolbar.setToolbarBackgroundColor(toolbarColor)
                }
                fragment.initToolbar(toolbar)
                fragment.attachPoweredByView(poweredBy)
            }
        }
    }

    /**
     * The initializer builds the VM with a SavedStateHandle taken from the creation extras, so its
     * saved state survives process recreation.
     */
    val verificationVm by viewModels<VerificationVm> {
        viewModelFactory {
            initializer {
                VerificationVm(
                    AppComponentHolder.appComponent().analyticsRegistry(),
                    createSavedStateHandle(),
                    AppComponentHolder.appComponent().prefetchDataSaveStateHandler(),
                    AppComponentHolder.prefetchComponent().prefetchDataHolder(),
                    AppComponentHolder.appComponent().socketManager()
                )
            }
        }
    }

    val navigation by lazy {
        MetamapNavigation(
            this,
            verificationRouter = AppComponentHolder.appComponent().router()
        )
    }

    /**
     * The base context is wrapped before the activity uses it, so resources and strings resolve
     * through the locale that LocaleWrapper applies.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() does not return early from onCreate, so the toolbar setup and callback
        // registration below still run on a rooted device.
        finishIfRooted()
        setUpToolbar()
        // Passing false limits the callbacks to direct children of the nav host and leaves
        // fragments nested inside them out.
        childFragmentManager?.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)

    }

    private fun finishIfRooted() {
        if (AppComponentHolder.appComponent().rootDetector().isRooted()) {
            Toast.makeText(
                applicationContext,
                getString(StringResourceIds.metamap_device_rooted),
                Toast.LENGTH_LONG
            ).show()
            finish()
        }
    }

    private fun setUpToolbar() {
        toolbar.setCloseImageVisible(false)
        toolbar.setChooseLanguageVisible(false)
        toolbar.setBackImageVisible(false)

        toolbar.setOnChooseLanguageListener {
            trackEvent("selectLanguageButton")
            navigation.openLanguageSelection()
        }

        toolbar.setOnExitListener {
            // When there is no prefetched data, exit closes the activity at once and tracks no
            // click event.
            if (prefetchDataHolder.hasData()) {
                trackEvent("exitButton")
                navigation.navigateTo(ExitFragment.createDestination())
            } else {
                finish()
            }
        }
    }

    private fun trackEvent(clickName: String) {
        // When navigation reports no current screen, the event is attributed to
        // "verificationStart".
        val currentScreen = navigation.currentScreenName() ?: "verificationStart"
        Analytics.track(ClickEvent(ClickEventSource(), currentScreen, clickName))
    }

    override fun onPause() {
        // A pause without finishing keeps the callbacks registered, so fragments started again
        // after resume still receive the toolbar.
        if (isFinishing){
            childFragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        }
        super.onPause()
    }
}
