/*
 * Declares the app-wide services a DI component exposes: the Application, socket and network
 * managers, crash reporting, camera face detection and smart capture, dispatchers, signals,
 * appearance, root info, analytics, the navigation router and the document helper.
 */
package modules

import android.app.Application
import capture.SmartCaptureManager
import com.bravirex.sdk_components.common.managers.appearance.AppearanceManager
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.crash_reporter.reporter.SentryCrashReporter
import com.bravirex.sdk_components.featue_common.ui.camera.face_detection.CameraFaceDetector
import com.bravirex.sdk_components.featue_common.ui.camera.face_detection.DocumentFaceDetector
import com.bravirex.sdk_components.featue_common.ui.camera.smart_capture.DocumentSmartProcessor
import deviceinfo.RootInfo
import dispatchers.CoroutineDispatcherProvider
import document.DocumentHelper
import prefetch.DrawablePrefetchUtil
import registry.AnalyticsRegistry
import reusage.ReUsageManager
import savestate.PrefetchDataSaveStateHandler
import signals.SignalsManager

/**
 * Properties only, so an implementation must supply all eighteen.
 */
internal interface AppModule {
    val application: Application
    val socketManager: SocketManager
    val netManager: NetManager
    val reUsageManager: ReUsageManager
    val drawablePrefetchUtil: DrawablePrefetchUtil
    val crashReporter: SentryCrashReporter
    val prefetchDataSaveStateHandler: PrefetchDataSaveStateHandler
    val cameraFaceDetector: CameraFaceDetector
    val documentSmartProcessor: DocumentSmartProcessor
    val smartCaptureManager: SmartCaptureManager
    val coroutineDispatcherProvider: CoroutineDispatcherProvider
    val signalsManager: SignalsManager
    /**
     * Its appearanceData supplies the icon tint colour that setTintedImageResource applies.
     */
    val appearanceManager: AppearanceManager
    val rootInfo: RootInfo
    val analyticsRegistry: AnalyticsRegistry
    /**
     * The router that maps a step index to a screen; it reads the flow from a PrefetchDataHolder.
     */
    val navigationDestinationFactory: NavigationDestinationFactory
    val documentFaceDetector: DocumentFaceDetector
    val documentHelper: DocumentHelper
}
