package reusage

import com.bravirex.sdk_components.common.models.clean.reusage.ReusageData
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import id.VerificationStep

/** The profile of an earlier verification that this one may reuse, kept in the holder. */
public class ReUsageManager(private val prefetchDataHolder: PrefetchDataHolder) {

    /** While reuse is allowed, the steps that the profile already holds are left out. */
    public fun applyTo(steps: MutableList<VerificationStep>): List<VerificationStep> {
        val reusageData = prefetchDataHolder.reusageData()
        if (reusageData?.isAllowed == true) steps.removeAll { it.id in reusageData.steps }
        return steps
    }

    public fun update(reusageData: ReusageData) {
        prefetchDataHolder.setReusageData(reusageData)
    }

    public companion object {
        public fun isReUsageEnabled(prefetchDataHolder: PrefetchDataHolder): Boolean =
            prefetchDataHolder.reusageData()?.isAllowed == true
    }
}
