/*
 * Builds and keeps the SDK's dependency graph. setup wires four modules in dependency order: tools
 * first, with a fresh PrefetchDataHolder, then api, app and repo, each taking the modules built
 * before it. It stores them together in one AppComponent. Every getter of the holder returns that
 * same component and throws until setup has run. AppComponent only hands out objects that its
 * modules hold, and its scope cancels the tools module's background scope.
 */
package com.bravirex.sdk_components.featue_common.di

import android.app.Application
import com.bravirex.sdk_components.common.managers.appearance.AppearanceManager
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.crash_reporter.reporter.CrashReporter
import com.bravirex.sdk_components.di.ApiModuleImpl
import com.bravirex.sdk_components.di.AppModuleImpl
import com.bravirex.sdk_components.di.RepoModuleImpl
import com.bravirex.sdk_components.di.ToolsModuleImpl
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import com.bravirex.sdk_components.feature_data.prefetch.data.repo.DataPrefetchRepo
import deviceinfo.RootInfo
import java.io.Closeable
import kotlinx.coroutines.cancel
import modules.ApiModule
import modules.AppModule
import modules.NavigationDestinationFactory
import modules.RepoModule
import modules.ToolsModule
import prefetch.DrawablePrefetchUtil
import registry.AnalyticsRegistry
import repo.BiometricRuntimeRepo
import savestate.PrefetchDataSaveStateHandler
import signals.SignalsManager

/**
 * Holds the object graph of the SDK. The start-up provider sets it up when the first activity
 * is created, and anew for each new flow.
 */
object AppComponentHolder {

    private var component: AppComponent? = null

    fun setup(application: Application) {
        // Each setup makes a new holder, so a repeated setup starts from an empty session store.
        val toolsModule = ToolsModuleImpl(application, PrefetchDataHolder())
        val apiModule = ApiModuleImpl(application, toolsModule)
        val appModule = AppModuleImpl(application, toolsModule, apiModule)
        // Repo comes last because it needs all three earlier modules.
        val repoModule = RepoModuleImpl(application, toolsModule, appModule, apiModule)
        // Replaces any earlier graph, while callers that still hold the old AppComponent keep its
        // modules.
        component = AppComponent(toolsModule, apiModule, appModule, repoModule)
    }

    /**
     * Throws IllegalStateException before the first setup.
     */
    fun component(): AppComponent = checkNotNull(component) { "The SDK has not started" }

    /**
     * appComponent, prefetchComponent, appearanceComponent and instance are aliases for
     * component().
     */
    fun appComponent(): AppComponent = component()

    fun prefetchComponent(): AppComponent = component()

    fun appearanceComponent(): AppComponent = component()

    val instance: AppComponent
        get() = component()
}

/**
 * Only this module can construct it, and its api, app and repo modules are internal too.
 */
class AppComponent internal constructor(
    val toolsModule: ToolsModule,
    internal val apiModule: ApiModule,
    internal val appModule: AppModule,
    internal val repoModule: RepoModule
) {
    /** Closing it cancels the work that the graph runs in the background. */
    fun scope(): Closeable = Closeable { toolsModule.backgroundScope.cancel() }

    fun crashReporter(): CrashReporter = appModule.crashReporter

    fun socketManager(): SocketManager = appModule.socketManager

    /**
     * Comes from the tools module, which setup built around its own new PrefetchDataHolder.
     */
    fun prefetchDataHolder(): PrefetchDataHolder = toolsModule.prefetchDataHolder

    fun prefetchDataSaveStateHandler(): PrefetchDataSaveStateHandler = appModule.prefetchDataSaveStateHandler

    fun analyticsRegistry(): AnalyticsRegistry = appModule.analyticsRegistry

    fun appearanceManager(): AppearanceManager = appModule.appearanceManager

    fun rootDetector(): RootInfo = appModule.rootInfo

    fun router(): NavigationDestinationFactory = appModule.navigationDestinationFactory

    fun dataPrefetchRepo(): DataPrefetchRepo = repoModule.dataPrefetchRepo

    fun biometricRuntimeRepo(): BiometricRuntimeRepo = repoModule.biometricRuntimeRepo

    fun signalsManager(): SignalsManager = appModule.signalsManager

    fun drawablePrefetchUtil(): DrawablePrefetchUtil = appModule.drawablePrefetchUtil
}
