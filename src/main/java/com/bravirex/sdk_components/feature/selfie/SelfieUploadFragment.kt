/*
 * Uploads the selfie at the given path through SelfieUploadVm while showing it, then routes the
 * user by the resulting state. The fragment builds the view model with the path, the selfie
 * repository and prefetched data, and collects its state stream while the view exists. On success
 * it opens the next step, records an upload event and deletes the file. On error it records the
 * error with the retry count from its arguments, goes back and shows an error screen; for the
 * listed photo-content errors it goes back one more screen and deletes the file. Back from this
 * screen opens the exit screen instead of returning.
 */
package com.bravirex.sdk_components.feature.selfie

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import navigation.Destination
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelfieUploadBinding
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import errorscreens.ErrorFactory
import analytics.Analytics
import uploadevents.UploadEvent
import eventdata.ErrorData
import eventdata.UploadSuccessData
import java.io.File
import kotlinx.coroutines.launch

internal class SelfieUploadFragment : BaseVerificationFragment(R.layout.metamap_fragment_selfie_upload) {

    private val binding by viewBinding(MetamapFragmentSelfieUploadBinding::bind)

    override val screenName: String = "selfieUpload"

    private val path: String by lazy { requireArguments().getString(ARG_PATH)!! }
    /**
     * Read from the arguments on each access; falls back to 0 if the bundle lacks the key.
     */
    private val retryCount: Int get() = requireArguments().getInt(ARG_RETRY_COUNT, 0)

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    override fun initPoweredByView(poweredBy: View, useDarkText: Boolean) {
        super.initPoweredByView(poweredBy, false)
    }

    /**
     * The initializer lets the view model receive the path and its dependencies; because it is
     * scoped to the fragment, the same instance is reused when the view is recreated.
     */
    private val selfieUploadVm: SelfieUploadVm by viewModels {
        viewModelFactory {
            initializer {
                SelfieUploadVm(
                    path,
                    AppComponentHolder.component().repoModule.selfieRepo,
                    AppComponentHolder.component().prefetchDataHolder(),
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.previewImage.setImageURI(Uri.fromFile(File(path)))
        setUpObserver()
        registerBackHandler()
    }

    private fun registerBackHandler() {
        // Tied to the view's lifecycle, so the callback is removed with the view and added again
        // on the next onViewCreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.navigateTo(ExitFragment.createDestination())
                }
            },
        )
    }

    private fun setUpObserver() {
        // Collection runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            selfieUploadVm.getState().collect { state ->
                when (state) {
                    is SelfieUploadVm.UiState.Loading -> Unit
                    is SelfieUploadVm.UiState.Error -> {
                        val error = state.error.type
                        // The enum entry found by the error's code supplies the icon and the title
                        // and subtitle string resources for the error screen.
                        val errorType = MediaVerificationError.fromCode(error.code)
                        val data = BaseErrorFragment.createNavigationCommand(
                            ErrorFactory.create(
                                iconRes = errorType.iconRes,
                                title = requireContext().getString(errorType.title),
                                message = requireContext().getString(errorType.subtitle),
                                buttonText = getString(R.string.metamap_label_retry),
                                error = error,
                            ),
                        )
                        // No error text is passed, so the analytics event carries null for it.
                        handleUploadError(data, error)
                    }

                    is SelfieUploadVm.UiState.Success -> {
                        navigation.openNextStep()
                        Analytics.track(UploadEvent(UploadSuccessData(), BiometryType.SELFIE.value))
                        AppFileManager.deleteFile(path)
                    }
                }
            }
        }
    }

    private fun handleUploadError(
        destination: Destination,
        error: MediaVerificationError,
        errorText: String? = null,
    ) {
        Analytics.track(
            UploadEvent(
                ErrorData(
                    errorKey = error.code,
                    errorText = errorText,
                    retryCount = retryCount,
                ),
                BiometryType.SELFIE.value,
            ),
        )
        // This first back leaves the upload screen for the preview it came from. With a stack of
        // preview then upload, an ordinary error pushes the error screen on top of the preview and
        // keeps the file.
        navigation.back()
        // The photo is unusable for these errors: leave the preview as well and discard the file
        if (selfieRetakeServerError.contains(error)) {
            navigation.back()
            AppFileManager.deleteFile(path)
        }
        navigation.navigateTo(destination)
    }

    internal companion object {
        private const val ARG_PATH = "ARG_PATH"
        private const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"

        /**
         * These are errors about the photo's content; handleUploadError checks membership with
         * contains on these enum entries.
         */
        private val selfieRetakeServerError = listOf(
            MediaVerificationError.SELFIE_PHOTO_MASK_DETECTED,
            MediaVerificationError.SELFIE_PHOTO_VALIDATION_ERROR,
            MediaVerificationError.SELFIE_PHOTO_NO_FACE,
            MediaVerificationError.SELFIE_PHOTO_MULTIPLE_FACES,
        )

        /**
         * Both the path and the retry count travel in the bundle; the retryCount getter reads the
         * count back, and it is used only for analytics.
         */
        fun createDestination(
            photoPath: String,
            retryCount: Int,
        ) = Destination(
            R.id.toSelfieUpload,
            Bundle().apply {
                putString(ARG_PATH, photoPath)
                putInt(ARG_RETRY_COUNT, retryCount)
            },
        )
    }

}
