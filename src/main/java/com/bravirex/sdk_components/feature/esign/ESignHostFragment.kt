/*
 * Hosts the e-signature step by showing one SignDocFragment per document index in a child
 * container, driven by the activity-scoped ESignVM. On first creation onCreate shows document 0
 * and records a start event, then collectStates listens to two flows from the VM. The
 * current-document index swaps the child fragment and pushes every index except 0 onto the child
 * back stack. The navigation state sends errors to an error screen and sends accepted documents to
 * touch signing or the next step. Back presses from the toolbar or the system pop the child stack
 * first and only then fall through to the base back handling.
 */
package com.bravirex.sdk_components.feature.esign

import actions.StartAction
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import navigation.Destination
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import errormapping.MediaErrorMapper
import events.ErrorAction
import events.VerificationEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics.trackEvent

class ESignHostFragment : BaseVerificationFragment(R.layout.metamap_fragment_e_sign_host) {

    override val screenName = "pleaseReadCarefullyHost"

    /**
     * Because this is scoped to the activity, the same ESignVM instance outlives this fragment's
     * view, and the factory runs only when no instance exists yet.
     */
    private val eSignVM: ESignVM by activityViewModels {
        viewModelFactory {
            initializer {
                with(AppComponentHolder.component()) {
                    ESignVM(repoModule.eSignRepo, prefetchDataHolder())
                }
            }
        }
    }

    private fun collectStates() {
        lifecycle.coroutineScope.launch {
            // Each emitted index replaces the container content; for example, index 2 is tagged
            // "2" and adds back-stack entry "2", so back returns to the previous document.
            eSignVM.currentDocument.collect { currentItem ->
                withContext(Dispatchers.Main) {
                    childFragmentManager.commit {
                        showSignDocument(this, currentItem)
                        // The first document is the root of the back stack
                        if (currentItem != 0) addToBackStack(currentItem.toString())
                    }
                }
            }
        }
        lifecycle.coroutineScope.launch {
            eSignVM.navigationState.collect { navAction ->
                withContext(Dispatchers.Main) {
                    when (navAction) {
                        is ESignVM.NavigationState.Error -> {
                            // The failure type supplies both the subtitle resource sent to
                            // analytics and the input that MediaErrorMapper turns into the error
                            // screen.
                            val error = navAction.failure.type
                            trackEvent(
                                VerificationEvent(
                                    ErrorAction(),
                                    eSignVM.documentCount(),
                                    getString(error.subtitle)
                                )
                            )
                            navigation.navigateTo(
                                BaseErrorFragment.createNavigationCommand(
                                    MediaErrorMapper.map(error, requireContext())
                                )
                            )
                        }
                        is ESignVM.NavigationState.DocumentsAccepted -> {
                            // Once the documents are accepted, the touch-signature screen is shown
                            // only when the VM requires it; otherwise the flow moves straight to
                            // the next step.
                            if (eSignVM.isTouchSignRequired) {
                                navigation.navigateTo(ESignatureTouchSignFragment.createDestination())
                            } else {
                                navigation.openNextStep()
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Uses replace, so the container holds one document fragment at a time, tagged with its index.
     */
    private fun showSignDocument(fragmentTransaction: FragmentTransaction, position: Int) {
        fragmentTransaction.replace(
            R.id.fragmentContainer,
            SignDocFragment.newInstance(position),
            position.toString()
        )
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setBackImageVisible(true)
        toolbar.setOnBackClickListener {
            // Routing the toolbar back button through the same callback makes it behave exactly
            // like system back.
            backCallback.handleOnBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept disabled so that it does not handle system back while documents can still be
        // popped; backCallback enables it only once the child back stack is empty.
        backPressCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A count of 0 means document 0 is showing, because that commit is never added to the
            // back stack.
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            } else {
                backPressCallback.isEnabled = true
                backPressCallback.handleOnBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // first() throws if the flow has no ESignVerificationStep, so this host requires one to be
        // present.
        val eSignStep = verificationFlow.steps.filterIsInstance<ESignVerificationStep>().first()
        // On recreation the child fragment manager restores its own fragments and back stack, so
        // the initial commit and the start event run only once.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                showSignDocument(this, 0)
            }
            trackEvent(
                VerificationEvent(StartAction(), eSignStep.documents.size)
            )
        }
        // Collection starts before the view exists and is tied to the fragment lifecycle, so both
        // collectors stop when the fragment is destroyed.
        collectStates()
    }

    companion object {
        /**
         * The destination carries an empty bundle; the host reads its data from the verification
         * flow and the VM instead.
         */
        @JvmStatic
        fun destination() = Destination(
            R.id.toESignHost,
            bundleOf()
        )
    }
}
