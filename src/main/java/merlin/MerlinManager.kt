package merlin

import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.common.models.clean.web_container.WebContainerConfig
import id.VerificationStep

/** Joins the flow's steps with the inputs already given and the web container configs. */
public class MerlinManager internal constructor(private val apiRequestManager: ApiRequestManager) {

    /** A step whose inputs are all done is left out; a step with a web container config becomes that web step. */
    public fun merge(
        flowSteps: List<VerificationStep>,
        inputs: MutableList<Input>,
        webContainerConfigs: List<WebContainerConfig>,
    ): List<VerificationStep> = flowSteps
        .filterNot { step -> inputs.any { it.name == step.id } && inputs.all { it.name != step.id || it.status == InputStatus.SUCCESS } }
        .map { step ->
            webContainerConfigs.firstOrNull { it.id == step.id }?.let {
                WebVerificationStep(step.id, "https://${apiRequestManager.webVerificationBaseUrl}${it.path}", it.translationKey)
            } ?: step
        }
}
