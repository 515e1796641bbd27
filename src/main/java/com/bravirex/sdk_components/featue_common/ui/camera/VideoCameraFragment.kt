/*
 * Runs a CameraX video screen that subclasses drive through the state flow. Each resume resets it
 * to Idle, requests any missing camera or microphone grant, then binds a preview and a Recorder to
 * the chosen lens and reports Ready or CameraUnavailable. record writes an mp4 into the app
 * storage path, starts a timeout and moves to Recording. Recorder events on the main executor
 * update lastEvent and turn a finalized recording into Recorded, while an expired timer turns it
 * into Timeout. onPause unbinds the camera, so binding starts again from onResume. Subclasses
 * supply the preview view, the timeout, the audio choice and the reactions to denied permissions.
 */
package com.bravirex.sdk_components.featue_common.ui.camera

import android.annotation.SuppressLint
import android.os.Build
import android.os.StatFs
import android.os.storage.StorageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import camera.CameraPermissionHandler
import camera.availableLensFacing
import camera.previewTarget
import com.bravirex.metamap_sdk.DrawableResourceIds
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import errorscreens.ErrorFactory
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import permissions.hasAudio
import permissions.hasCamera

internal abstract class VideoCameraFragment(layout: Int) : BaseVerificationFragment(layout),
    CameraPermissionHandler {

    /**
     * Assigned only inside bindCaptureUsecase, so record must not be called before state has
     * reached Ready, or the lateinit access throws.
     */
    private lateinit var videoCapture: VideoCapture<Recorder>
    /**
     * Set by startRecording and cleared only by stopActiveRecording.
     */
    private var activeRecording: Recording? = null
    /**
     * Latest non-Status recorder event. It is null until the first recording sends one and is
     * never reset, so it still holds the previous Finalize when a new recording starts.
     */
    private var lastEvent: VideoRecordEvent? = null
    /**
     * Fetched again on every bind and cleared in onPause.
     */
    var cameraProvider: ProcessCameraProvider? = null
    private var pendingStart: Deferred<Unit>? = null

    /**
     * Lazy because requireContext fails before the fragment is attached. The recorder delivers its
     * events on this executor, so onRecordEvent runs on the main thread.
     */
    private val mainThreadExecutor by lazy {
        ContextCompat.getMainExecutor(requireContext())
    }

    private val mutableState: MutableStateFlow<CaptureState> = MutableStateFlow(CaptureState.Idle)
    /**
     * Ordered from lowest to highest; qualityOrder reverses it for HIGH_TO_LOW.
     */
    private val qualities = listOf(Quality.SD, Quality.HD, Quality.FHD, Quality.UHD)

    protected open
    val qualityPreference: VideoQualityPreference = VideoQualityPreference.LOW_TO_HIGH

    protected open val lensFacing: Int = CameraSelector.LENS_FACING_FRONT
    protected open fun applyLensFacing(cameraFacing: Int) = Unit
    /**
     * Fallback kept when none of the listed qualities is supported by the bound camera.
     */
    private fun defaultCameraQuality() =
        if (qualityPreference == VideoQualityPreference.LOW_TO_HIGH) Quality.LOWEST else Quality.HIGHEST

    /**
     * Gives a list of [Quality] in the preferred order
     */
    private fun qualityOrder() =
        if (qualityPreference == VideoQualityPreference.LOW_TO_HIGH) qualities else qualities.reversed()

    /**
     * Milliseconds from the start of a recording until state turns Timeout.
     */
    protected abstract val timeoutMillis: Long
    private var timerJob: Job? = null
    /**
     * Wall-clock millis set by startRecording; a Finalize subtracts it to get recordingElapsedSec.
     */
    private var recordingStartedAt = 0L

    /** Whole seconds of the last finished recording. */
    protected open var recordingElapsedSec: Int = 0

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onPermissionResult(it)
    }

    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        val deniedPermissions = permissions.filterValues { !it }.keys.toList()

        if (deniedPermissions.isEmpty()) {
            // Even with every requested grant given, binding is skipped when the microphone grant
            // is missing and either audio is wanted or the camera grant is missing too.
            if ((!requireContext().hasCamera() || shouldRecordAudio()) && !requireContext().hasAudio()) {
                return
            }
            bindCaptureUsecase()
        } else {
            // A denied permission for which no rationale may be shown counts as permanently
            // denied. Only the first such one is reported, and the rest of the list is dropped.
            val permanentDeclined =
                deniedPermissions.firstOrNull { !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), it) }

            if (permanentDeclined != null) {
                return onPermissionPermanentlyDenied(permanentDeclined)
            }

            onPermissionDenied(*deniedPermissions.toTypedArray())
        }
    }

    private fun setUpTimer() {
        // Runs in the view lifecycle scope, so the timer also ends when the view is destroyed. It
        // only changes state and does not stop the recording.
        timerJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(timeoutMillis)
            mutableState.value = CaptureState.Timeout
        }
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    private fun onRecordEvent(event: VideoRecordEvent) {
        // Status events never become lastEvent, so record() and stopActiveRecording() judge only by
        // the other event types.
        if (event !is VideoRecordEvent.Status) {
            lastEvent = event
        }

        // Every Finalize cancels the timeout. A Finalize with ERROR_NO_VALID_DATA leaves the state
        // unchanged instead of moving it to Recorded.
        if (event is VideoRecordEvent.Finalize) {
            if (event.error != VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA) {
                // Integer division truncates: a recording finalized 12,800 ms after start gives
                // 12.
                recordingElapsedSec = ((System.currentTimeMillis() - recordingStartedAt) / 1000).toInt()
                mutableState.value = CaptureState.Recorded(event)
            }
            cancelTimer()
        }
    }

    /**
     * One listener instance is passed to every recording, so all events reach onRecordEvent.
     */
    private val recordEventListener = Consumer<VideoRecordEvent> {
        onRecordEvent(it)
    }

    @SuppressLint("MissingPermission")
    private fun startRecording(videoFileName: String) {
        val file =
            File("${AppFileManager.getStoragePath(requireContext())}/$videoFileName.mp4")
        val options = FileOutputOptions.Builder(file).build()
        // Any recording still held is stopped first, so two recordings never run at once on this
        // recorder.
        activeRecording?.stop()
        val pendingRecording = videoCapture.output
            .prepareRecording(requireActivity(), options)

        // withAudioEnabled needs the RECORD_AUDIO grant, which checkPermissionAndOpenCamera
        // requests only when shouldRecordAudio is true.
        if (shouldRecordAudio()) {
            pendingRecording.withAudioEnabled()
        }

        activeRecording = pendingRecording
            .start(mainThreadExecutor, recordEventListener)

        // The timer and the start time are set after start, so elapsed seconds count from this
        // point, not from the recorder's Start event.
        setUpTimer()
        recordingStartedAt = System.currentTimeMillis()
        mutableState.value = CaptureState.Recording
        Logger.debug("Recording started")
    }

    /**
     * Runs action on the main thread only when at least size bytes are available for the cache
     * directory. Otherwise it shows the out-of-space error screen with a retry button. The default
     * is 150 * 1024 * 1024 = 157,286,400 bytes.
     */
    protected fun handleFullDiskSpaceOrElse(
        size: Long = (150 * 1024 * 1024).toLong(), //150 MB
        action: () -> Unit,
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The space check runs on the IO dispatcher, and the result returns to the launching
            // coroutine before action or navigation runs.
            val enoughDiskSpace = withContext(Dispatchers.IO) {
                val context = requireContext()
                val isCacheDirAvailable =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val storageManager =
                            ContextCompat.getSystemService(
                                context.applicationContext, StorageManager::class.java
                            )!!

                        val appSpecificInternalDirUuid: UUID =
                            storageManager.getUuidForPath(context.cacheDir)
                        // On API 26 and later a shortfall is not final: allocateBytes may free
                        // cached data to reach size, for example 100 MB allocatable against the
                        // 150 MB default. Only an IOException from it counts as not enough space.
                        if (storageManager.getAllocatableBytes(appSpecificInternalDirUuid) < size) {
                            try {
                                storageManager.allocateBytes(
                                    appSpecificInternalDirUuid,
                                    size
                                )
                                true
                            } catch (e: IOException) {
                                false
                            }
                        } else {
                            true
                        }
                    } else {
                        // Before API 26 only the bytes currently available on the cache
                        // directory's file system count.
                        StatFs(context.cacheDir.path).availableBytes >= size
                    }
                isCacheDirAvailable
            }
            if (enoughDiskSpace) {
                action()
            } else {
                navigation.navigateTo(
                    BaseErrorFragment.createNavigationCommand(
                        ErrorFactory.create(
                            iconRes = DrawableResourceIds.metamap_ic_disk_space,
                            title = getString(StringResourceIds.metamap_label_out_of_space_error_title),
                            message = getString(StringResourceIds.metamap_label_out_of_space_error_description),
                            buttonText = getString(StringResourceIds.metamap_label_retry)
                        )
                    )
                )
            }
        }
    }

    private fun bindCaptureUsecase() {
        viewLifecycleOwner.lifecycleScope.launch {
            // get blocks until the provider is ready, which is why it runs on the IO dispatcher.
            cameraProvider = withContext(Dispatchers.IO) {
                ProcessCameraProvider.getInstance(requireContext()).get()
            }
            // Lens facing to use, -1 when no camera is available for it
            val selectedLensFacing = cameraProvider?.availableLensFacing(lensFacing)
            // null means no provider was obtained; -1 means no camera offers the wanted lens
            // facing.
            if (selectedLensFacing == null || selectedLensFacing == -1) {
                // The state stays CameraUnavailable until the screen handles it: StateFlow keeps
                // only the latest value, so a collector would never see it if Idle followed here.
                mutableState.value = CaptureState.CameraUnavailable
                cameraProvider?.unbindAll()
                return@launch
            } else {
                val cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(selectedLensFacing)
                    .build()

                // Pick the first supported quality in the preferred order
                var preferredQuality = defaultCameraQuality()
                try {
                    // Unbinding first clears use cases bound earlier, such as before a lens
                    // toggle, so the probe bind below starts clean.
                    cameraProvider?.unbindAll()

                    // This bind has no use cases. It serves only to reach cameraInfo and read
                    // which qualities the camera supports.
                    val camera =
                        cameraProvider?.bindToLifecycle(
                            requireActivity(), cameraSelector
                        )
                            ?: throw IllegalStateException("Camera provider must not be null")

                    val capabilities =
                        QualitySelector.getSupportedQualities(camera.cameraInfo)

                    // With LOW_TO_HIGH and a camera supporting HD and FHD, SD is skipped and HD is
                    // kept. With HIGH_TO_LOW, the order UHD, FHD, HD, SD picks FHD. If none
                    // matches, LOWEST or HIGHEST remains.
                    for (quality in qualityOrder()) {
                        if (capabilities.contains(quality)) {
                            preferredQuality = quality
                            break
                        }
                    }
                } catch (e: Exception) {
                    Logger.error("Use case binding failed: ${e.message}")
                    // A camera that cannot be bound is unavailable: binding again at once would
                    // fail again, without end.
                    mutableState.value = CaptureState.CameraUnavailable
                    return@launch
                }

                val qualitySelector = QualitySelector.from(preferredQuality)

                val preview: Preview = Preview.Builder()
                    .setTargetResolution(previewTarget(preferredQuality))
                    .build()
                    .apply {
                        setSurfaceProvider(previewView.surfaceProvider)
                    }

                // Each bind builds a new Recorder limited to the chosen quality, and record uses
                // whichever one was built last.
                videoCapture = VideoCapture.withOutput(
                    Recorder
                        .Builder()
                        .setQualitySelector(qualitySelector)
                        .build()
                )
                try {
                    // Removes the probe bind made on the activity lifecycle before the real use
                    // cases are bound to the parent fragment's lifecycle.
                    cameraProvider?.unbindAll()
                    // Bind the camera to the lifecycle
                    cameraProvider?.bindToLifecycle(
                        requireParentFragment(),
                        cameraSelector,
                        videoCapture,
                        preview
                    ) ?: throw IllegalStateException(
                        "Camera provider must not be null"
                    )

                    // Ready is set only after preview and video capture are both bound, the
                    // earliest point at which record may be called.
                    mutableState.value = CaptureState.Ready
                } catch (e: Exception) {
                    Logger.error("Use case binding failed: ${e.message}")
                    mutableState.value = CaptureState.CameraUnavailable
                }
            }
        }
    }

    /**
     * Called with the denied permissions when a rationale can still be shown for all of them.
     */
    abstract fun onPermissionDenied(vararg permissions: String)

    /**
     * Called with the first denied permission for which no rationale may be shown anymore.
     */
    abstract fun onPermissionPermanentlyDenied(permission: String)

    override fun checkPermissionAndOpenCamera() {
        val context = requireContext()
        // Only missing permissions are requested. The microphone one is left out when
        // shouldRecordAudio is false.
        val permissionsToCheck = mutableListOf<String>().apply {
            if (!context.hasCamera()) {
                add(android.Manifest.permission.CAMERA)
            }

            if (shouldRecordAudio() && !context.hasAudio()) {
                add(android.Manifest.permission.RECORD_AUDIO)
            }
        }

        if (permissionsToCheck.isEmpty()) {
            bindCaptureUsecase()
        } else {
            permissionLauncher.launch(permissionsToCheck.toTypedArray())
        }
    }

    /**
     * Toggles the lens facing and opens the camera again.
     */
    protected fun toggleLensFacing() {
        // The opposite of the current lensFacing goes to applyLensFacing. The base versions ignore
        // it, so the lens only changes when a subclass overrides both applyLensFacing and
        // lensFacing.
        applyLensFacing(if (lensFacing == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT)
        mutableState.value = CaptureState.Idle
        checkPermissionAndOpenCamera()
    }

    /**
     * Should we use the microphone to record audio?
     */
    protected abstract fun shouldRecordAudio(): Boolean

    protected abstract val previewView: PreviewView

    override fun onPause() {
        super.onPause()
        // Dropping the provider here means onResume fetches it and binds again.
        cameraProvider?.unbindAll()
        cameraProvider = null
    }

    override fun onResume() {
        super.onResume()
        // Idle is set before the camera opens again, so a state left from before the pause, such
        // as Recorded or Timeout, is replaced.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            pendingStart?.cancel()
            pendingStart = null
            mutableState.value = CaptureState.Idle
            checkPermissionAndOpenCamera()
        }
    }

    /**
     * Lets a subclass return to Ready, for example after handling Recorded, without binding the
     * camera again.
     */
    protected fun markReady() {
        mutableState.value = CaptureState.Ready
    }

    /**
     * Read-only view of mutableState for subclasses to collect.
     */
    protected val state: StateFlow<CaptureState> = mutableState

    fun record(fileName: String) {
        // A recording starts only when no event has arrived yet or the last one was a Finalize.
        // While the last event is Start, Pause or Resume, the call is ignored.
        if (lastEvent == null || lastEvent is VideoRecordEvent.Finalize) {
            startRecording(fileName)
        }
    }

    /** A denied permission was explained: it is asked for again. */
    protected fun onPermissionRationaleShown() = checkPermissionAndOpenCamera()

    /** After a recording ends: the camera is let go and the screen starts over from Idle. */
    protected fun releaseCamera() {
        // Only the bindings are removed; cameraProvider stays set until onPause.
        cameraProvider?.unbindAll()
        mutableState.value = CaptureState.Idle
    }

    protected fun stopActiveRecording() {
        // Nothing is stopped until the recorder has sent a non-Status event. If lastEvent still
        // holds the previous recording's Finalize, the new recording is not stopped either.
        if (activeRecording != null && lastEvent != null) {
            if (lastEvent !is VideoRecordEvent.Finalize) {
                activeRecording?.stop()
                activeRecording = null
            }
        }
    }

    /**
     * Recorded carries the Finalize event, whose error shows whether the file is usable. Timeout
     * is only a signal, and recording continues until a subclass stops it.
     */
    sealed class CaptureState {
        object Idle : CaptureState()
        object Ready : CaptureState()
        object Recording : CaptureState()
        data class Recorded(val event: VideoRecordEvent.Finalize) : CaptureState()
        object Timeout : CaptureState()
        object CameraUnavailable : CaptureState()
    }

    /**
     * Sets both the order in which qualities are tried and whether LOWEST or HIGHEST is the
     * fallback.
     */
    enum class VideoQualityPreference {
        LOW_TO_HIGH,
        HIGH_TO_LOW
    }

}
