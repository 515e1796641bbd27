/*
 * Shows a recorded video as a still preview frame while the view model uploads it, and hands each
 * upload state to StateCollector. The biometry type from the arguments picks which repository
 * upload function the view model gets. The MediaPlayer draws on the TextureView's surface. It is
 * built when the surface becomes available, or on onStart if the surface still exists, and it is
 * released on each onStop. Back presses open the exit screen.
 */
package com.bravirex.sdk_components.featue_common.ui.liveness

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

import com.bravirex.metamap_sdk.databinding.MetamapFragmentVideoUploadBinding
import navigation.Destination
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import logging.ErrorLogger
import videoview.setCroppedTextureView

class VideoUploadFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_video_upload) {

    /**
     * Created by preparePlayer, then released and cleared in onStop. onStart checks it for null to
     * decide whether to build a new one.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set when the texture becomes available and cleared when the texture is destroyed.
     */
    private var previewSurface: Surface? = null

    private val binding by viewBinding(MetamapFragmentVideoUploadBinding::bind)
    /**
     * Read lazily from the arguments. A missing path throws on first use.
     */
    internal val videoPath by lazy { requireArguments().getString(ARG_VIDEO_PATH)!! }
    private val isFrontLens by lazy { requireArguments().getBoolean(ARG_FRONT_LENS) }
    private val frameTime by lazy { requireArguments().getInt(ARG_VIDEO_FRAME_TIME) }
    /**
     * newInstance stores the enum name, so valueOf restores it. A missing value throws
     * NullPointerException, and an unknown name throws IllegalArgumentException.
     */
    internal val biometryType by lazy { requireArguments().getString(ARG_BIOMETRY_TYPE)!!.let(BiometryType::valueOf) }

    private val viewModel by viewModels<VideoUploadVm> {
        viewModelFactory {
            initializer {
                VideoUploadVm(
                    when (biometryType) {
                        BiometryType.SELFIE_VIDEO -> AppComponentHolder.component().repoModule.videoLivenessRepo::uploadVideo
                        else -> AppComponentHolder.component().repoModule.voiceLivenessRepo::uploadVideo
                    },
                    videoPath,
                    AppComponentHolder.component().prefetchDataHolder(),
                    AppComponentHolder.component().appModule.coroutineDispatcherProvider,
                )
            }
        }
    }

    private fun setUpObservers() {
        // Collection is tied to the view lifecycle and is suspended while the view is below
        // STARTED, so StateCollector's navigation calls run only while the fragment is started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect(StateCollector(this@VideoUploadFragment))
        }
    }

    private fun MediaPlayer.seekToFrame(frameTime: Int) {
        // API 26 and later seek to the frame closest to frameTime in milliseconds. Older versions
        // use the int overload, which may stop at a nearby key frame instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekTo(frameTime.toLong(), MediaPlayer.SEEK_CLOSEST)
        } else {
            seekTo(frameTime)
        }
    }

    private fun setUpListeners() {
        binding.tvTextureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                previewSurface = Surface(surface)
                preparePlayer()
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit
            // Returning true lets the TextureView release the SurfaceTexture itself. The surface
            // goes with it, so that onStart builds no player on it before the next one is available.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                previewSurface?.release()
                previewSurface = null
                return true
            }
        }
        // Registered with the view lifecycle owner, so it is removed along with the view. A back
        // press opens the exit screen instead of popping this one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigation.navigateTo(ExitFragment.createDestination())
            }
        })
    }

    @Suppress("TooGenericExceptionCaught")
    private fun preparePlayer() {
        val player = MediaPlayer()
        // A failure in any step is only logged. The player is still stored below, so onStop
        // releases it.
        try {
            player.setSurface(previewSurface)
            player.setDataSource(requireContext(), Uri.parse(videoPath))
            player.prepare()
            binding.tvTextureView.setCroppedTextureView(player, isFrontLens)
            // The seek comes after prepare() because MediaPlayer accepts seekTo only once it is
            // prepared.
            player.seekToFrame(frameTime)
        } catch (e: Exception) {
            ErrorLogger.log(e.stackTraceToString())
        }
        mediaPlayer = player
    }

    override fun configureToolbar(toolbar: MetamapToolbar) = toolbar.setTheme(MetamapToolbar.Theme.NONE)


    override fun initPoweredByView(poweredBy: View, useDarkText: Boolean) {
        // The powered-by text is light here whatever the caller passes.
        super.initPoweredByView(poweredBy, false)
    }

    override val screenName: String get() = "VideoUpload"

    override fun onStart() {
        super.onStart()
        // Rebuilds the player that onStop released, if the surface has survived. On the first
        // start the surface is usually not ready yet, so onSurfaceTextureAvailable builds the
        // player instead.
        if (previewSurface != null && mediaPlayer == null) {
            preparePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpListeners()
    }

    companion object {
        private const val ARG_VIDEO_PATH = "ARG_VIDEO_PATH"
        private const val ARG_FRONT_LENS = "ARG_FRONT_LENS"
        private const val ARG_VIDEO_FRAME_TIME = "ARG_VIDEO_FRAME_TIME"
        private const val ARG_BIOMETRY_TYPE = "ARG_BIOMETRY_TYPE"

        // Errors after which the recorded video is deleted and navigation steps back one screen further
        val blockingErrors = listOf(
            MediaVerificationError.SELFIE_VIDEO_MULTIPLE_FACES,
            MediaVerificationError.SELFIE_VIDEO_NO_FACE,
            MediaVerificationError.SELFIE_VIDEO_MASK_DETECTED,
        )

        /**
         * frameTime is the preview position in milliseconds that is later passed to seekToFrame.
         */
        fun newInstance(videoPath: String, frameTime: Int, isFrontLens: Boolean, biometryType: BiometryType) = Destination(
            R.id.toVideoUpload,
            Bundle().apply {
                putString(ARG_VIDEO_PATH, videoPath)
                putBoolean(ARG_FRONT_LENS, isFrontLens)
                putInt(ARG_VIDEO_FRAME_TIME, frameTime)
                putString(ARG_BIOMETRY_TYPE, biometryType.name)
            },
        )
    }
}
