package prs

import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.prs.PrsProduct
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import id.VerificationStep

/** PRS products run as web steps on the PRS host, in place of the flow's steps of the same ids. */
public class PrsManager internal constructor(private val apiRequestManager: ApiRequestManager) {

    /** A product whose inputs are all done is left out. */
    public fun buildSteps(steps: List<PrsProduct>?, inputs: MutableList<Input>): List<VerificationStep> = steps.orEmpty()
        .filterNot { product -> inputs.any { it.name == product.id } && inputs.all { it.name != product.id || it.status == InputStatus.SUCCESS } }
        .map { WebVerificationStep(it.id, "https://${apiRequestManager.prsBaseUrl}/${it.id}", it.id) }

    public fun collectIds(steps: List<PrsProduct>?): Set<String> = steps.orEmpty().map { it.id }.toSet()
}
