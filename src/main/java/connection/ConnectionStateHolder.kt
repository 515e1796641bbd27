/*
 * The states a connection holder can report. Idle comes before anything arrives. JoinRoomCompleted
 * carries what a joined room provides for running the flow. VerificationResult wraps the data of
 * one result.
 */
package connection

import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.prefetch.ConsentInfo
import com.bravirex.sdk_components.common.models.clean.prefetch.VerificationConfig
import com.bravirex.sdk_components.common.models.clean.sdk_config.SdkConfig
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.web_container.WebContainerConfig
import socketdata.VerificationResultData

/** The last thing the verification's socket told: the joined room's flow or a processed input. */
public sealed class ConnectionStateHolder {

    public object Idle : ConnectionStateHolder()

    /**
     * consentInfo and verificationConfig default to null and can be left out. sdkConfig must
     * always be passed, although it may be null.
     */
    public data class JoinRoomCompleted(
        val inputs: List<Input>,
        val verificationFlow: VerificationFlow,
        val webContainerConfigs: List<WebContainerConfig>,
        val sdkConfig: SdkConfig?,
        val consentInfo: ConsentInfo? = null,
        val verificationConfig: VerificationConfig? = null,
    ) : ConnectionStateHolder()

    public data class VerificationResult(val data: VerificationResultData) : ConnectionStateHolder()
}
