/*
 * Builds the intent that opens VerificationActivity and starts it in one of two ways. Both
 * startFlow overloads pass their arguments to createFlowIntent. One hands the intent to an
 * ActivityResultLauncher; the other calls startActivityForResult with a request code. The
 * smart-capture methods only forward to SmartCaptureManager.
 */
package com.bravirex.metamap_sdk

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep

import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity

import capture.SmartCaptureManager

@Keep
object MetamapSdk {

    const val ARG_PROFILE_ID = "ARG_PROFILE_ID"
    const val ARG_VERIFICATION_ID = "ARG_VERIFICATION_ID"
    const val ARG_IDENTITY_ID = "ARG_IDENTITY_ID"
    const val ARG_PHONE = "ARG_PHONE"

    /**
     * Used when callers give no requestCode, here and in MetamapButton; the result returns to
     * onActivityResult under this code.
     */
    const val DEFAULT_REQUEST_CODE: Int = 2576

    /**
     * The result is delivered to the launcher's own callback, so no request code is involved.
     */
    @JvmOverloads
    fun startFlow(
        launcher: ActivityResultLauncher<Intent>,
        activity: Activity,
        clientId: String,
        flowId: String? = null,
        metadata: Metadata? = null,
        configurationId: String? = null,
        encryptionConfigurationId: String? = null,
    ) = launcher.launch(
        createFlowIntent(
            activity = activity,
            clientId = clientId,
            flowId = flowId,
            metadata = metadata,
            configurationId = configurationId,
            encryptionConfigurationId = encryptionConfigurationId
        )
    )

    /**
     * The caller matches the result by requestCode in its activity's onActivityResult.
     */
    @JvmOverloads
    fun startFlow(
        activity: Activity,
        clientId: String,
        flowId: String? = null,
        metadata: Metadata? = null,
        requestCode: Int = DEFAULT_REQUEST_CODE,
        configurationId: String? = null,
        encryptionConfigurationId: String? = null,
    ) = activity.startActivityForResult(
        createFlowIntent(
            activity = activity,
            clientId = clientId,
            flowId = flowId,
            metadata = metadata,
            configurationId = configurationId,
            encryptionConfigurationId = encryptionConfigurationId
        ), requestCode
    )

    /**
     * Explicit intent for VerificationActivity, with the given activity as its context.
     */
    @JvmOverloads
    fun createFlowIntent(
        activity: Activity,
        clientId: String,
        flowId: String? = null,
        metadata: Metadata? = null,
        configurationId: String?,
        encryptionConfigurationId: String?,
    ): Intent = Intent(activity, VerificationActivity::class.java).apply {
        // The client id is always set, while the other extras are added only when non-null, so the
        // receiver finds them absent rather than null.
        putExtra("ARG_CLIENT_ID", clientId)
        flowId?.let { putExtra("ARG_FLOW_ID", it) }
        configurationId?.let { putExtra("ARG_CONFIGURATION_ID", it) }
        encryptionConfigurationId?.let { putExtra("ARG_ENCRYPTION_CONFIGURATION_ID", it) }
        // Only the Config travels, wrapped in MetadataProxy, not the Metadata object itself.
        metadata?.let { putExtra("ARG_METADATA", MetadataProxy(it.config)) }
    }

    /**
     * Delegates to SmartCaptureManager and keeps no state here.
     */
    fun enableSmartCapture() = SmartCaptureManager.enable()

    fun disableSmartCapture() = SmartCaptureManager.disable()
}
