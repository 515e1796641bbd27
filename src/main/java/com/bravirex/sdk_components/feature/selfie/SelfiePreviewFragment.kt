/*
 * Shows the selfie stored at a file path and lets the user send it on or discard it. Upload opens
 * the upload screen with the same path and the number of uploads already started from this screen.
 * Retake and the system back button both delete the file and go back.
 */
package com.bravirex.sdk_components.feature.selfie

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import navigation.Destination
import analytics.Analytics
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import java.io.File
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelfiePreviewBinding

internal class SelfiePreviewFragment : BaseVerificationFragment(R.layout.metamap_fragment_selfie_preview) {

    private val binding by viewBinding(MetamapFragmentSelfiePreviewBinding::bind)

    override val screenName: String = "selfiePreview"

    /**
     * Read on first use; the double-bang throws if the arguments lack the path, which
     * createDestination always supplies.
     */
    private val path: String by lazy { requireArguments().getString(ARG_PATH)!! }

    /**
     * Counts the uploads started from this fragment instance; it starts at zero and is raised only
     * after each navigation to the upload screen.
     */
    private var retryCount: Int = 0

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    override fun initPoweredByView(poweredBy: View, useDarkText: Boolean) {
        // The light text is always used here, whatever the caller passes.
        super.initPoweredByView(poweredBy, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment, not its view, is the lifecycle owner, so back deletes the photo file
        // before leaving for as long as the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    AppFileManager.deleteFile(path)
                    navigation.back()
                }
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns off the base class's back callback, so a back press here runs the delete-and-back
        // callback registered in onCreate.
        backPressCallback.isEnabled = false
        binding.previewImage.setImageURI(Uri.fromFile(File(path)))

        binding.uploadButton.setOnClickListener { onUploadClicked(it) }
        binding.retakeButton.setOnClickListener { onRetakeClicked(it) }
    }

    private fun incrementRetryCount() {
        retryCount++
    }

    private fun onUploadClicked(view: View) {
        Analytics.track(ClickEvent(ClickEventSource(), screenName, "uploadButton"))
        // The count is passed before it is raised: the first upload gets 0, and the next upload
        // after returning here gets 1.
        navigation.navigateTo(SelfieUploadFragment.createDestination(path, retryCount))
        incrementRetryCount()
    }

    private fun onRetakeClicked(view: View) {
        Analytics.track(ClickEvent(ClickEventSource(), screenName, "retakeButton"))
        AppFileManager.deleteFile(path)
        navigation.back()
    }

    internal companion object {
        private const val ARG_PATH = "ARG_PATH"

        fun createDestination(
            path: String
        ) = Destination(
            R.id.toSelfiePreview,
            Bundle()
                .apply { putString(ARG_PATH, path) }
        )
    }

}
