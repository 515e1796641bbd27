/*
 * Acts as the SDK's dependency container, building app-level services from the Application, a
 * ToolsModule and an ApiModule and exposing them through AppModule. Nearly every service is a lazy
 * property, so it is created on first read and reused for the module's lifetime. Many of them
 * share toolsModule.prefetchDataHolder, and several read one another: socketManager pulls in
 * merlinManager, prsManager and reUsageManager, and netManager pulls in socketManager. Reading one
 * property can therefore build a whole chain of others. documentFaceDetector and documentHelper
 * are the exceptions and are built as soon as the module is constructed.
 */
package com.bravirex.sdk_components.di

import android.app.Application
import capture.SmartCaptureManager
import registry.AnalyticsRegistry
import analytics.Analytics
import com.bravirex.sdk_components.common.managers.appearance.AppearanceManager
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.common.models.clean.appearance_data.AppearanceData
import com.bravirex.sdk_components.core.utils.device_info.BlueToothInfo
import com.bravirex.sdk_components.core.utils.device_info.CarrierInfo
import com.bravirex.sdk_components.core.utils.device_info.DiscInfo
import com.bravirex.sdk_components.core.utils.device_info.LocaleInfo
import com.bravirex.sdk_components.core.utils.device_info.NetworkInfo
import com.bravirex.sdk_components.core.utils.device_info.SensorInfo
import com.bravirex.sdk_components.core.utils.device_info.SystemInfo
import com.bravirex.sdk_components.crash_reporter.reporter.SentryCrashReporter
import com.bravirex.sdk_components.featue_common.ui.camera.face_detection.CameraFaceDetector
import com.bravirex.sdk_components.featue_common.ui.camera.face_detection.DocumentFaceDetector
import com.bravirex.sdk_components.featue_common.ui.camera.smart_capture.DocumentSmartProcessor
import deviceinfo.BatteryInfo
import deviceinfo.CpuInfo
import deviceinfo.RootInfo
import document.DocumentHelper
import document.DocumentHelperImpl
import dispatchers.CoroutineDispatcherProvider
import modules.ApiModule
import modules.AppModule
import modules.NavigationDestinationFactory
import modules.ToolsModule
import prefetch.DrawablePrefetchUtil
import signals.SignalsManager
import merlin.MerlinManager
import savestate.PrefetchDataSaveStateHandler
import prs.PrsManager
import reusage.ReUsageManager
import preferences.SharedPreferenceManager

internal class AppModuleImpl(
    override val application: Application,
    private val toolsModule: ToolsModule,
    private val apiModule: ApiModule
) : AppModule {

    /**
     * socketManager can reference merlinManager, prsManager and reUsageManager, which are declared
     * further down, because a lazy body runs only on first read. If any of them became a plain
     * initialized property, this reference could see an uninitialized value.
     */
    override val socketManager: SocketManager by lazy {
        SocketManager(
            toolsModule.prefetchDataHolder,
            merlinManager,
            prsManager,
            reUsageManager,
            toolsModule.parser,
            application,
            toolsModule.countriesRepo
        )
    }

    /**
     * Reading netManager first builds socketManager, and with it every manager socketManager
     * depends on.
     */
    override val netManager: NetManager by lazy {
        NetManager(
            socketManager,
            toolsModule.prefetchDataHolder
        )
    }

    /**
     * merlinManager and prsManager are built on apiModule.apiRequestManager. They are public but
     * not part of AppModule, so other code reaches them only through this concrete class.
     */
    val merlinManager: MerlinManager by lazy {
        MerlinManager(apiModule.apiRequestManager)
    }

    override val reUsageManager: ReUsageManager by lazy {
        ReUsageManager(toolsModule.prefetchDataHolder)
    }

    val prsManager: PrsManager by lazy {
        PrsManager(apiModule.apiRequestManager)
    }

    override val drawablePrefetchUtil: DrawablePrefetchUtil by lazy {
        DrawablePrefetchUtil(application)
    }

    val sharedPreferenceManager: SharedPreferenceManager by lazy {
        SharedPreferenceManager(application)
    }

    override val crashReporter: SentryCrashReporter by lazy {
        SentryCrashReporter(application, toolsModule.prefetchDataHolder)
    }

    private val analytics by lazy { Analytics }

    override val prefetchDataSaveStateHandler: PrefetchDataSaveStateHandler by lazy {
        PrefetchDataSaveStateHandler()
    }

    override val cameraFaceDetector: CameraFaceDetector by lazy {
        CameraFaceDetector(
            application,
            coroutineDispatcherProvider
        )
    }

    override val documentSmartProcessor: DocumentSmartProcessor by lazy {
        DocumentSmartProcessor(application, smartCaptureManager)
    }

    /**
     * Returns the SmartCaptureManager object itself. documentSmartProcessor receives that same
     * object through this property.
     */
    override val smartCaptureManager: SmartCaptureManager by lazy { SmartCaptureManager }

    override val coroutineDispatcherProvider: CoroutineDispatcherProvider by lazy {
        CoroutineDispatcherProvider()
    }

    /**
     * On first read this builds every device-info reader below except rootInfo. Reading
     * signalsManager early therefore pays the cost of creating all of them at once.
     */
    override val signalsManager: SignalsManager by lazy {
        SignalsManager(
            blueToothInfo, toolsModule.backgroundScope,
            networkInfo, localeInfo, carrierInfo, systemInfo, sensorInfo,
            discInfo, batteryInfo, cpuInfo, toolsModule.parser
        )
    }

    private val appearanceData: AppearanceData by lazy { toolsModule.prefetchDataHolder.appearanceData }

    override val appearanceManager: AppearanceManager by lazy {
        AppearanceManager(application, toolsModule.prefetchDataHolder)
    }

    /**
     * Each reader takes the Application, except CpuInfo, which takes nothing. Each is created only
     * when first read, usually through signalsManager.
     */
    val blueToothInfo by lazy { BlueToothInfo(application) }
    val networkInfo by lazy { NetworkInfo(application) }
    val localeInfo by lazy { LocaleInfo(application) }
    val carrierInfo by lazy { CarrierInfo(application) }
    val systemInfo by lazy { SystemInfo(application) }
    val sensorInfo by lazy { SensorInfo(application) }
    val discInfo by lazy { DiscInfo(application) }
    val batteryInfo by lazy { BatteryInfo(application) }
    val cpuInfo by lazy { CpuInfo() }

    /**
     * rootInfo runs on toolsModule.backgroundScope, the same scope that signalsManager receives.
     */
    override val rootInfo: RootInfo by lazy { RootInfo(toolsModule.backgroundScope) }

    /**
     * Building analyticsRegistry also creates sharedPreferenceManager if nothing has read it yet.
     */
    override val analyticsRegistry: AnalyticsRegistry by lazy {
        AnalyticsRegistry(sharedPreferenceManager, toolsModule.prefetchDataHolder)
    }

    override val navigationDestinationFactory: NavigationDestinationFactory by lazy {
        NavigationDestinationFactory(toolsModule.prefetchDataHolder)
    }

    /**
     * Unlike the lazy properties, documentFaceDetector and documentHelper are built during
     * construction. Their cost is paid up front even if nothing ever reads them.
     */
    override val documentFaceDetector = DocumentFaceDetector()

    override val documentHelper: DocumentHelper = DocumentHelperImpl(application)

}
