package com.bravirex.sdk_components.featue_common.data

import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.common.models.clean.appearance_data.AppearanceData
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import com.bravirex.sdk_components.common.models.clean.prefetch.ConsentInfo
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.prefetch.VerificationConfig
import com.bravirex.sdk_components.common.models.clean.reusage.ReusageData
import com.bravirex.sdk_components.common.models.clean.sdk_config.SdkConfig
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.Identity

/**
 * The session store of one verification: the init call's result, then what the socket's join
 * room gives (flow, inputs, SDK config) and the reusage profile.
 */
class PrefetchDataHolder {
    private var data: PrefetchedData? = null
    private var flow: VerificationFlow? = null
    private var userInputs: List<Input> = emptyList()
    private var sdk: SdkConfig? = null
    private var consent = ConsentInfo()
    private var patterns = VerificationConfig()
    private var reusage: ReusageData? = null
    private var currentIdentity: Identity? = null

    /** Id of the `MetadataProxy` the flow was started with; its config stands until the init call answers. */
    var metadataId: String? = null
    var flowId: String? = null
    var screenName: String? = null
    var webError: Throwable? = null
    val eventName: String = SIGNALS_EVENT

    val prefetchedData: PrefetchedData get() = checkNotNull(data) { "No prefetched data" }
    val verificationId: String get() = prefetchedData.verificationId
    val config: Config? get() = data?.config ?: MetadataProxy.configOf(metadataId)

    /** Set by the init call; the HTTP client sends it as the bearer token from then on. */
    var identity: Identity
        get() = checkNotNull(currentIdentity) { "No identity" }
        set(value) {
            currentIdentity = value
        }
    val hasIdentity: Boolean get() = currentIdentity != null

    val verificationFlow: VerificationFlow get() = checkNotNull(flow) { "No verification flow" }
    val inputs: List<Input> get() = userInputs
    /** The inputs of document pages (those with an index, the document's group). */
    val pages: List<Input> get() = userInputs.filter { it.index != null }
    val sdkConfig: SdkConfig? get() = sdk
    val consentInfo: ConsentInfo get() = consent
    val verificationConfig: VerificationConfig get() = patterns
    val appearanceData: AppearanceData get() = verificationFlow.appearanceData

    fun setPrefetchData(prefetchData: PrefetchedData) {
        data = prefetchData
    }

    fun setFlowInfo(verificationFlow: VerificationFlow) {
        flow = verificationFlow
    }

    fun setUserConfig(inputs: List<Input>) {
        userInputs = inputs
    }

    fun setSdkConfig(sdkConfig: SdkConfig) {
        sdk = sdkConfig
    }

    fun setConsentInfo(consentInfo: ConsentInfo) {
        consent = consentInfo
    }

    fun setVerificationConfig(verificationConfig: VerificationConfig) {
        patterns = verificationConfig
    }

    fun reusageData(): ReusageData? = reusage

    fun setReusageData(reusageData: ReusageData) {
        reusage = reusageData
    }

    /** True once the init call has answered. */
    fun isValid(): Boolean = data != null

    /** True once the socket has given the flow. */
    fun hasData(): Boolean = flow != null

    fun clear() {
        data = null
        flow = null
        userInputs = emptyList()
        sdk = null
        consent = ConsentInfo()
        patterns = VerificationConfig()
        reusage = null
        currentIdentity = null
        metadataId = null
        flowId = null
        screenName = null
        webError = null
    }

    private companion object {
        const val SIGNALS_EVENT = "signals"
    }
}
