/*
 * Shows a signature pad, saves the drawn signature as an image file and passes the file path to
 * the view model for upload. It then reacts to the view model's state. The touch, clear and upload
 * handlers switch the upload button, clear button and placeholder together. onViewCreated wires
 * these handlers and collects state: Idle resets the pad, Loading blocks upload, Success opens the
 * next step, and Error opens an error screen and then resets to Idle. Back presses open an exit
 * screen.
 */
package com.bravirex.sdk_components.feature.esign

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSignNotepadBinding
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.navigation.MetamapNavigation
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.esign.ESignatureTouchSignViewModel.UiState
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import errormapping.MediaErrorMapper
import navigation.Destination
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ESignatureTouchSignFragment : BaseVerificationFragment(R.layout.metamap_fragment_sign_notepad) {

    override val screenName: String = "eSignatureTouchSignFragment"

    private val binding: MetamapFragmentSignNotepadBinding by ViewBindingDelegate { fragment: Fragment ->
        MetamapFragmentSignNotepadBinding.bind(fragment.requireView())
    }

    /**
     * The factory takes the upload repository, prefetch data holder and dispatcher provider from
     * the app-wide component, and viewModels keeps the instance scoped to this fragment across
     * configuration changes.
     */
    private val viewModel: ESignatureTouchSignViewModel by viewModels {
        viewModelFactory {
            initializer {
                ESignatureTouchSignViewModel(
                    esignImageUpload = AppComponentHolder.component().repoModule.eSignSignatureTouchSignUploadRepo,
                    prefetchDataHolder = AppComponentHolder.component().prefetchDataHolder(),
                    dispatcher = AppComponentHolder.component().appModule.coroutineDispatcherProvider,
                )
            }
        }
    }

    /**
     * Returns the screen to its empty state, the reverse of the ACTION_UP branch below: blank pad,
     * placeholder shown, upload disabled and clear hidden.
     */
    private fun clearSignature() {
        binding.signaturePad.clear()
        binding.uploadButton.isEnabled = false
        binding.placeholder.visibility = View.VISIBLE
        binding.clearButton.visibility = View.GONE
    }

    private fun setupTouchListener() {
        binding.signaturePad.setOnTouchListener { view, event ->
            return@setOnTouchListener onSignatureTouch(view, event)
        }
    }

    // Only the finger lift is consumed; it enables upload and clear
    private fun onSignatureTouch(view: View, event: MotionEvent): Boolean {
        // Down, move and every other action leave this false and are not consumed here.
        var handled = false

        when (event.action) {
            MotionEvent.ACTION_UP -> {
                binding.uploadButton.isEnabled = true
                binding.clearButton.visibility = View.VISIBLE
                binding.placeholder.visibility = View.GONE
                handled = true
            }
        }

        return handled
    }

    private fun setupUploadButton() {
        binding.uploadButton.setOnClickListener { onUploadClick(it) }
    }

    private fun onUploadClick(view: View) {
        // Disabled before the save starts, so further taps do nothing until a new stroke or a
        // state change enables the button again.
        binding.uploadButton.isEnabled = false
        // Capturing the bitmap and writing the file run off the main thread. The job belongs to
        // the view lifecycle and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            val bitmap = binding.signaturePad.getSignatureBitmap()
            val file = AppFileManager.saveSignature(bitmap, FILENAME_SIGNATURE, requireContext())
            // A null file is treated as a failed save.
            if (file == null) {
                withContext(Dispatchers.Main) {
                    // After a failed save the button stays disabled and no error is shown. Drawing
                    // another stroke enables it again through ACTION_UP.
                    binding.uploadButton.isEnabled = false
                }
            } else {
                // Only the path goes to the view model. The screen learns the upload result
                // through the state collected in onViewCreated.
                viewModel.upload(path = file.path)
            }
        }
    }

    private fun setupClearButton() {
        binding.clearButton.setOnClickListener { onClearClick(it) }
    }

    private fun onClearClick(view: View) {
        clearSignature()
    }

    private fun registerBackCallback() {
        // Tying the callback to viewLifecycleOwner removes it with the view, so a recreated view
        // does not add a second one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.navigateTo(ExitFragment.createDestination())
                }
            }
        )
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // With the toolbar arrow hidden, the system back button is the only way back, and it leads
        // to the exit screen.
        toolbar.setBackImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClearButton()
        setupUploadButton()
        setupTouchListener()
        registerBackCallback()

        // Collection is suspended while the view is below STARTED and resumes when the screen is
        // started again.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state ->
                when (state) {
                    is UiState.Idle -> {
                        binding.loadingView.visibility = View.GONE
                        clearSignature()
                    }

                    is UiState.Loading -> {
                        binding.loadingView.visibility = View.VISIBLE
                        binding.uploadButton.isEnabled = false
                    }

                    is UiState.Success -> {
                        binding.loadingView.visibility = View.GONE
                        // A successful upload leaves this screen for the next step.
                        navigation.openNextStep()
                    }

                    is UiState.Error -> {
                        binding.loadingView.visibility = View.GONE
                        showError(state.error.type)
                        // Resetting to Idle after the error screen opens also clears the pad, so
                        // the user signs again from a blank pad.
                        viewModel.setState(UiState.Idle)
                    }
                }
            }
        }
    }

    /**
     * Maps the error type to display content using the current context, then opens the shared
     * error screen with it.
     */
    private fun showError(e: MediaVerificationError) {
        navigation.navigateTo(
            BaseErrorFragment.createNavigationCommand(
                MediaErrorMapper.map(e, requireContext())
            ),
        )
    }

    companion object {

        /**
         * File name passed to AppFileManager.saveSignature for the saved signature image.
         */
        const val FILENAME_SIGNATURE = "picture.jpg"

        /**
         * This screen takes no arguments, so its destination carries an empty bundle.
         */
        fun createDestination(): Destination = Destination(
            actionId = R.id.toeTouchSign,
            args = Bundle(),
        )
    }
}
