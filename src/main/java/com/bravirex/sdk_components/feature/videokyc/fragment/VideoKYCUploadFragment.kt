/*
 * Shows one still frame of a recorded video and reacts to the upload state of a view model, either
 * moving the flow forward or backing out to an error screen. newInstance packs the arguments into
 * a Destination, and the fragment reads the path, lens flag and frame time lazily from them. Once
 * the TextureView's surface exists, a MediaPlayer is built on it and seeks to the chosen frame.
 * Both are released when the surface is destroyed. Meanwhile the view's lifecycle scope collects
 * the view model state, and both the back press and the cancel button open the exit screen.
 */
package com.bravirex.sdk_components.feature.videokyc.fragment

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bravirex.metamap_sdk.IdIds
import com.bravirex.metamap_sdk.LayoutIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVideoKycUploadBinding
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.videokyc.viewmodel.VideoKYCViewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import kotlinx.coroutines.launch
import errormapping.MediaErrorMapper
import navigation.Destination
import videoview.setCroppedTextureView
import clicks.setDebouncedClickListener

class VideoKYCUploadFragment(): BaseVerificationFragment(LayoutIds.metamap_fragment_video_kyc_upload) {

    private val binding by ViewBindingDelegate<MetamapFragmentVideoKycUploadBinding>(
        { fragment -> MetamapFragmentVideoKycUploadBinding.bind(fragment.requireView()) }
    )

    /**
     * The !! and requireArguments() throw if the fragment was not created through newInstance. The
     * path is first read either by the view model factory or when the surface becomes available.
     */
    private val videoPath by lazy { requireArguments().getString(ARG_VIDEO_PATH)!! }
    private val isFrontLens by lazy { requireArguments().getBoolean(ARG_FRONT_LENS) }
    private val frameTime by lazy { requireArguments().getInt(ARG_VIDEO_FRAME_TIME) }

    /**
     * The factory pulls its dependencies from AppComponentHolder and passes videoPath, so building
     * the view model also reads that argument.
     */
    private val viewModel by viewModels<VideoKYCViewModel> {
        viewModelFactory {
            addInitializer(VideoKYCViewModel::class) {
                VideoKYCViewModel(
                    AppComponentHolder.component().repoModule.videoKYCRepo,
                    videoPath,
                    AppComponentHolder.component().prefetchDataHolder(),
                    AppComponentHolder.component().appModule.coroutineDispatcherProvider,
                )
            }
        }
    }

    override val screenName = "videoUpload"

    /**
     * These are non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed, and
     * both are created and released together.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var previewSurface: Surface? = null

    companion object {
        private const val ARG_VIDEO_PATH = "ARG_VIDEO_PATH"
        private const val ARG_FRONT_LENS = "ARG_FRONT_LENS"
        private const val ARG_VIDEO_FRAME_TIME = "ARG_VIDEO_FRAME_TIME"
        private const val ARG_BIOMETRY_TYPE = "ARG_BIOMETRY_TYPE"
        /**
         * The biometry type is stored as its name string, and the frame time is an int in
         * milliseconds, as given to seekTo.
         */
        fun newInstance(path: String, frameTime: Int, isFrontLens: Boolean, type: BiometryType) =
            Destination(
                IdIds.toVideoKYCUpload,
                Bundle().apply {
                    putString(ARG_VIDEO_PATH, path)
                    putBoolean(ARG_FRONT_LENS, isFrontLens)
                    putInt(ARG_VIDEO_FRAME_TIME, frameTime)
                    putString(ARG_BIOMETRY_TYPE, type.name)
                }
            )
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    override fun initPoweredByView(poweredBy: View, useDarkText: Boolean) {
        // The light text is always used here, whatever the caller passes.
        super.initPoweredByView(poweredBy, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // The Surface wraps the SurfaceTexture so MediaPlayer can render into it. It is
                // kept in a field so it can be released later.
                previewSurface = Surface(surface)
                mediaPlayer = MediaPlayer().apply {
                    setSurface(previewSurface)
                    setDataSource(requireContext(), Uri.parse(videoPath))
                    setOnPreparedListener { onVideoPrepared(it) }
                    // prepare() runs synchronously on the UI thread, so the surface, data source
                    // and listener must all be set before this call.
                    prepare()
                }
            }

            // Shows the recorded frame at frameTime as a still preview
            private fun onVideoPrepared(mediaPlayer: MediaPlayer) {
                binding.textureView.setCroppedTextureView(mediaPlayer, isFrontLens)

                // From API 26 the SEEK_CLOSEST mode lands on the exact frame, not the nearest sync
                // frame; for example, frameTime 1500 becomes seekTo(1500L, SEEK_CLOSEST). Since
                // start() is never called, the player stays paused on that frame.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(frameTime.toLong(), MediaPlayer.SEEK_CLOSEST)
                } else {
                    mediaPlayer.seekTo(frameTime)
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

            // Returning true lets the TextureView release the SurfaceTexture itself; the player
            // and the surface made for it go with it.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                mediaPlayer?.release()
                previewSurface?.release()
                // Nulling both fields keeps any later code from touching released objects, and a
                // new surface starts from scratch.
                mediaPlayer = null
                previewSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
        }

        // The collection is cancelled when the view is destroyed, so the binding accessed inside
        // is always attached.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { event ->
                when (event) {
                    is VideoKYCViewModel.State.Done -> {
                        // On success the flow moves to the next step and the loading overlay is
                        // hidden.
                        navigation.openNextStep()
                        binding.videoKYCConsentParent.isVisible = false
                    }

                    is VideoKYCViewModel.State.Error -> {

                        val error = event.error.type
                        // Every error pops one screen first. For the three face-related errors a
                        // second screen is popped, and then the mapped error screen is pushed. For
                        // example, SELFIE_VIDEO_NO_FACE gives back, back, error, while any other
                        // error gives back, error.
                        navigation.back()
                        if (error in listOf(MediaVerificationError.SELFIE_VIDEO_MULTIPLE_FACES,
                                MediaVerificationError.SELFIE_VIDEO_NO_FACE,
                                MediaVerificationError.SELFIE_VIDEO_MASK_DETECTED
                            )) navigation.back()
                        navigation.navigateTo(BaseErrorFragment.createNavigationCommand(MediaErrorMapper.map(error,requireContext())))
                        binding.videoKYCConsentParent.isVisible=  false

                    }

                    is VideoKYCViewModel.State.Loading -> {
                        // Loading shows the overlay that covers the preview while the upload runs.
                        binding.videoKYCConsentParent.isVisible = true
                    }
                }
            }
        }

        // The back callback and the cancel button lead to the same exit destination, so leaving
        // this screen always goes through ExitFragment.
        registerBackHandler()
        binding.ivCancel.setDebouncedClickListener({
            navigation.navigateTo(ExitFragment.createDestination())
        })
    }

    private fun registerBackHandler() {
        // The callback is bound to viewLifecycleOwner, so it is removed with the view. Because it
        // is enabled from the start, it catches every back press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigation.navigateTo(ExitFragment.createDestination())
            }
        })
    }
}
